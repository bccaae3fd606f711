/*
 * Shows a ranking of members, with each row holding a rank, an avatar, a name and the value of
 * getInvite_num. The rank is not taken from the data but is the row's position plus one, so the
 * list must already be in ranking order. setmList swaps the list and redraws.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.shareMemberBean;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.List;

public class ShareRankListAdapter extends BaseAdapter {
	private Context context;
	private List<shareMemberBean> lists;

	public ShareRankListAdapter(Context context,List<shareMemberBean> lists) {
		this.context = context;
		this.lists = lists;
	}
	/**
	 * The list must not be null, since getCount calls size on it.
	 */
	public void setmList(List<shareMemberBean> lists) {
		this.lists = lists;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_share_rank_list,null);
			holder.tv_order = convertView.findViewById(R.id.tv_order);
			holder.tv_nickname = convertView.findViewById(R.id.tv_nickname);
			holder.tv_number = convertView.findViewById(R.id.tv_number);
			holder.userinfo_head_iv = convertView.findViewById(R.id.userinfo_head_iv);

			convertView.setTag(holder);
		} else {
			//获取holder
			holder = (ViewHolder) convertView.getTag();
		}
		final shareMemberBean shareMemberBean=lists.get(position);
		// Position 0 shows "1" and position 9 shows "10"; String.valueOf keeps setText from
		// treating the number as a resource id.
		holder.tv_order.setText(String.valueOf(position+1));
		// getMemberInfo must not be null, since it is read here for the avatar and again for the
		// name.
		GlideUtils.display(context, holder.userinfo_head_iv,shareMemberBean.getMemberInfo().getHeadimg(), R.drawable.default_contacts_grey, R.drawable.default_contacts_grey);
		holder.tv_nickname.setText(shareMemberBean.getMemberInfo().getName());
		holder.tv_number.setText(shareMemberBean.getInvite_num());
		return convertView;
	}
	class ViewHolder {
		 private TextView tv_order;
		 private CircleHeadView userinfo_head_iv;
		 private TextView tv_nickname;
		 private TextView tv_number;

	}
}
