/*
 * Lays out surgery search results two to a row. Each half shows an image, a title, a score rounded
 * to one decimal and a "new" badge. Row r binds list items 2r and 2r+1, and an odd-length list
 * leaves the last row's right half invisible. A tap on either half first stores a search record
 * for the user through OperationEncyBusiness. It then posts a message to the owner's Handler: what
 * is 10, arg1 is the item's list index and obj is the bean.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.business.OperationEncyBusiness;
import com.solvezo.zhenlipai.common.entites.OperationBean;

import java.util.ArrayList;
import java.util.List;

public class OESearchAdapter extends BaseAdapter{
	/**
	 * The constructor and setList both replace this list, so the empty one is only a default.
	 */
	private List<OperationBean> mlist = new ArrayList<OperationBean>(); 
	private LayoutInflater mInflater;
	private OperationEncyBusiness business;
	private Context mContext;
	private Handler mhandler;
	private int userid;

	public OESearchAdapter(Context context, List<OperationBean> list,OperationEncyBusiness business,int userid,Handler mhandler) {
		mInflater = LayoutInflater.from(context);
		this.mlist = list;
		this.mContext=context;
		this.business = business;
		this.userid = userid;
		this.mhandler=mhandler;
	}
	@Override
	public int getCount() {
		// Rounds up: 5 items give 5/2+1 = 3 rows, 4 items give 2 rows, and 0 items give 0 rows.
		return mlist.size()%2==0?mlist.size()/2:mlist.size()/2+1;//每次显示两个条目
	}

	@Override
	public Object getItem(int position) {
		// A row maps to two items, not one, so getItem and getItemId carry no per-item value.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oe_search_item, null);
			viewHolder.layout1=(LinearLayout) convertView.findViewById(R.id.layout1);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.score_tv=(TextView) convertView.findViewById(R.id.score_tv);
			viewHolder.new_tv = (TextView) convertView.findViewById(R.id.new_tv);
			viewHolder.layout2=(LinearLayout) convertView.findViewById(R.id.layout2);
			viewHolder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			viewHolder.title1 = (TextView) convertView.findViewById(R.id.title1);
			viewHolder.score1_tv=(TextView) convertView.findViewById(R.id.score1_tv);
			viewHolder.new1_tv = (TextView) convertView.findViewById(R.id.new1_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The left half always exists: position is below getCount, so position*2 is below the list
		// size.
		OperationBean info = mlist.get(position*2);
		GlideUtils.display(mContext,viewHolder.img, info.getSurgeryImg());
		// Type names are parsed as HTML, so markup in a name is rendered instead of shown as text.
		viewHolder.title.setText(Html.fromHtml(info.getTypeName()));
		if(info.getIsNew()==1){
			viewHolder.new_tv.setVisibility(View.VISIBLE);
		}else{
			viewHolder.new_tv.setVisibility(View.GONE);
		}
		viewHolder.score_tv.setText(getFloatScore(info.getSurgeryScore())+"");
		clickPosition1(viewHolder, info, position*2);
		
		// Only the last row of an odd-length list has no partner. With 5 items, row 2 binds item 4
		// and hides layout2. INVISIBLE keeps the half's space reserved, where GONE would not.
		if(mlist.size()%2!=0&&position==mlist.size()/2){
			viewHolder.layout2.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.layout2.setVisibility(View.VISIBLE);
			OperationBean info1 = mlist.get(position*2+1);
			GlideUtils.display(mContext,viewHolder.img1, info1.getSurgeryImg());
			viewHolder.title1.setText(Html.fromHtml(info1.getTypeName()));
			if(info1.getIsNew()==1){
				viewHolder.new1_tv.setVisibility(View.VISIBLE);
			}else{
				viewHolder.new1_tv.setVisibility(View.GONE);
			}
			viewHolder.score1_tv.setText(getFloatScore(info1.getSurgeryScore())+"");
			int positon1=position*2+1;
			clickPosition2(viewHolder, info1, positon1);
		}
		return convertView;
	}
	/**保留1位小数**/
	private float getFloatScore(float score){
	     // Scales by ten, rounds to the nearest whole number, then scales back: 4.36 becomes 43.6,
	     // then 44, then 4.4.
	     return Math.round(score * 10.0F) / 10.0F;
	}
	/**
	 * Ties the right half's tap to the second item's bean and index. It is set again on every bind
	 * because recycling changes which items a row holds.
	 */
	private void clickPosition2(final ViewHolder viewHolder,
                                final OperationBean info1, final int positon1) {
		viewHolder.layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 记录搜索的信息
				try {
					// A failure to store the record is only printed, so the detail message is
					// still sent.
					business.insertSearchRecordtoDb(info1, userid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 进入详情页
				enterDetial(info1, positon1);
			}
		});
	}
	
	private void clickPosition1(final ViewHolder viewHolder,
                                final OperationBean info, final int position1) {
		viewHolder.layout1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 记录搜索的信息
							try {
								business.insertSearchRecordtoDb(info,userid);
							} catch (Exception e) {
								e.printStackTrace();
							}
							//进入详情页
							enterDetial(info,position1);
						}
					});
	}

	private void enterDetial(OperationBean obj,  int position1) {
		// arg1 carries the index within mlist, not the row position, so the receiver can find the
		// item directly.
		Message msg2 =new Message();
		msg2.what = 10;
		msg2.arg1=position1;
		msg2.obj=obj;
		mhandler.sendMessage(msg2);
	}

	/**
	 * Holds the views for both halves: unsuffixed fields belong to the left item, and fields
	 * ending in 1 belong to the right.
	 */
	class ViewHolder {
		LinearLayout layout1;
		ImageView img;
		TextView title, new_tv,score_tv;
		
		LinearLayout layout2;
		ImageView img1;
		TextView title1, new1_tv,score1_tv;
	}
	/**
	 * The view uses the new list only after notifyDataSetChanged is called.
	 */
	public void setList(List<OperationBean> list) {
		this.mlist = list;
	}
}
