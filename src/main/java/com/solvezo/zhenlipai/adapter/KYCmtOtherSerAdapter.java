/*
 * Shows served research-service orders as rows with a picture, a title and a message. It inflates
 * ly_ky_cmtothers_ only for new rows and otherwise reuses the Myholder cached in the row's tag.
 * setMlist swaps the backing list without any refresh, so rows change only after
 * notifyDataSetChanged.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ScientificServiceOrder;

import java.util.ArrayList;

/**
 *
 * 科研 已服务订单列表 适配器
 */
public class KYCmtOtherSerAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<ScientificServiceOrder> mlist;
	public void setMlist(ArrayList<ScientificServiceOrder> mlist) {
		this.mlist = mlist;
	}
	
	public KYCmtOtherSerAdapter(Context context,ArrayList<ScientificServiceOrder> list) {
		this.context=context;
		this.mlist=list;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Myholder myholder;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.ly_ky_cmtothers_, null);
			myholder=new Myholder();
			// The tag can be set before the lookups because it holds the same holder object that
			// is filled in just after.
			convertView.setTag(myholder);
			myholder.pic=(ImageView)convertView.findViewById(R.id.cmtothers_pic);
			myholder.title=(TextView)convertView.findViewById(R.id.cmtothers_title);
			myholder.theme=(TextView)convertView.findViewById(R.id.cmtothers_theme);
		}else{
			myholder=(Myholder)convertView.getTag();
		}
		// All three views are overwritten on each bind, so a recycled row shows only the current
		// order.
		myholder.title.setText(mlist.get(position).getOrderTitle());
		myholder.theme.setText(mlist.get(position).getOrderMess());
		// The logo goes through GlideUtils with no placeholder argument, unlike the avatar loads
		// elsewhere.
		GlideUtils.display(context,myholder.pic,mlist.get(position).getServiceLogo());
		
		return convertView;
	}

	class Myholder{
		ImageView pic;
		TextView title;
		TextView theme;
	}
}
