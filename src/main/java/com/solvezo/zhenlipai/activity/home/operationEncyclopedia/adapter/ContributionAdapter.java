/*
 * Binds a list of contribution entries to rows that show an avatar, a nickname, a count, and
 * whether that count is of videos or pictures. getView inflates a row only once and keeps its
 * views in a ViewHolder stored as the row's tag. It then sets every field on each call, so a
 * recycled row keeps nothing from its previous item. The list is read fresh on each call, so after
 * setList the view shows the new data once the adapter is notified.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.common.entites.OPerationContributionBean;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.List;

public class ContributionAdapter extends BaseAdapter {
	protected LayoutInflater mInflater;
	private Context context;
	private List<OPerationContributionBean> list;
	protected SharedPreferenceUtil spu;

	public ContributionAdapter(Context context,List<OPerationContributionBean> list2) {
		this.list = list2;
		this.context=context;
		mInflater = LayoutInflater.from(context);
		spu=SharedPreferenceUtil.getInstance(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.operation_contribution_item, null);
			holder = new ViewHolder();
			
			holder.nickname_tv = (TextView) convertView.findViewById(R.id.nickname_tv);
			holder.tv_Level = (TextView) convertView.findViewById(R.id.tv_Level);
			holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
			holder.typename_tv = (TextView) convertView.findViewById(R.id.typename_tv);
			holder.head_img_iv= (CircleHeadView) convertView.findViewById(R.id.head_img_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// There is no bounds check here: position must be below getCount, which is the current
		// list size.
		OPerationContributionBean bean = list.get(position);
		String nikname=bean.getNickName();
		// The literal text "null" counts as a missing nickname and is shown as an empty string.
		if(nikname!=null&&!nikname.equals("null")){
			holder.nickname_tv.setText(nikname);
		}else{
			holder.nickname_tv.setText("");
		}
		holder.tv_Level.setText(bean.getGradeNum());
		// The level text is still set, but this view is always hidden in these rows.
		holder.tv_Level.setVisibility(View.INVISIBLE);
		int num=bean.getNum();
		holder.num_tv.setText(num+"");
		int tid = bean.getTid();
		// A tid of 0 labels the count as videos; every other tid, negative ones included, labels
		// it as pictures.
		if(tid == 0){//0:视频
			holder.typename_tv.setText("个视频");
		}else{//其他:图片
			holder.typename_tv.setText("张图片");			
		}
		String headImg=bean.getHeadimg();
        // A null, empty or "null" avatar path falls back to the default head drawable. Otherwise
        // Glide loads the URL and uses the same drawable as its placeholder.
        if(headImg!=null&&headImg.length()>0&&!headImg.equals("null")){
    		GlideUtils.display(context,holder.head_img_iv, headImg, R.drawable.operation_default_userhead);
        }else {
        	holder.head_img_iv.setImageResource(R.drawable.operation_default_userhead);
		}
		return convertView;
	}
  
	public static class ViewHolder {
		public CircleHeadView head_img_iv;
		public TextView nickname_tv;
		/** 等级**/
		public TextView tv_Level;
		/** 贡献的个数*/
		public TextView num_tv;
		/** 贡献的数据的类型*/
		public TextView typename_tv;
	}
	
	public List<OPerationContributionBean> getList() {
		return list;
	}

	public void setList(List<OPerationContributionBean> list) {
		this.list = list;
	}

}
