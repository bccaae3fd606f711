/*
 * List adapter for consultation orders. Each row shows the client's avatar and nickname, an order
 * status label, the service type icon and text, the order time and the amount. The data comes from
 * OrderDetailInfo beans. setmList swaps in a new list and redraws, and rows reuse views through a
 * ViewHolder kept in the view tag.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.OrderDetailInfo;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

	private List<OrderDetailInfo> mList = new ArrayList<>();
	private Context context;
	/**
	 * The given list is used as-is, so later changes to it show up on the next redraw.
	 */
	public OrderDetailAdapter(Context context, List<OrderDetailInfo> list){
		this.context = context;
		this.mList = list;
	}
	public void setmList(List<OrderDetailInfo> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mList.size();
	}
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_order_detail, null);
			holder = new ViewHolder();
			holder.headimg = (CircleImageView) convertView
					.findViewById(R.id.headimg);
			holder.nick_name = (TextView) convertView
					.findViewById(R.id.nick_name);
			holder.order_status = (TextView) convertView
					.findViewById(R.id.order_status);
			holder.type_img = (ImageView) convertView
					.findViewById(R.id.type_img);
			holder.type_text = (TextView) convertView
					.findViewById(R.id.type_text);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderDetailInfo bean =mList.get(position);
		// Only codes 0, 1 and 2 set a status label. Any other code leaves whatever text the reused
		// view already held.
		switch (bean.getConsultStatus()) {
		case 0:
			holder.order_status.setText("待确认");
			break;
		case 1:
			holder.order_status.setText("咨询成功");
			break;
		case 2:
			holder.order_status.setText("退款成功");
			break;
		}
		// Service types 1, 2 and 3 each set both the icon and the label. Other values leave the
		// reused row's previous ones.
		switch (bean.getServiceTypeID()) {
		case 1:
			holder.type_img.setBackgroundResource(R.drawable.icon_tuwen_consulting);
			holder.type_text.setText("图文咨询");
			break;
		case 2:
			holder.type_img.setBackgroundResource(R.drawable.icon_phone_consulting);
			holder.type_text.setText("电话咨询");
			break;
		case 3:
			holder.type_img.setBackgroundResource(R.drawable.icon_private_doctor);
			holder.type_text.setText("私人医生");
			break;
		}
		// GlideUtils loads the avatar URL into the circular view, with default_me_ as the fallback
		// drawable.
		GlideUtils.display(context,holder.headimg,bean.getHeadImg(),R.drawable.default_me_);
		holder.nick_name.setText(bean.getNickName());
		holder.tv_time.setText(getformat(bean.getOrderTime()));
		// The amount is shown after a full-width yen sign, with no rounding or formatting applied.
		holder.tv_money.setText("￥" + bean.getMoney());
		
		return convertView;
	}

	class ViewHolder {
		private CircleImageView headimg;
		private TextView nick_name;
		private TextView order_status;
		private ImageView type_img;
		private TextView type_text;
		private TextView tv_time;
		private TextView tv_money;
	}
	/**
	 * Treats the string as seconds since the epoch and multiplies by 1000 for Date, so "90"
	 * becomes 90000 ms. The result is formatted in the device's default time zone. Text that is
	 * not a number throws NumberFormatException from Long.valueOf.
	 */
	private String getformat(String byHours) {
		Long timesamp = Long.valueOf(byHours);
		Date date = new Date(timesamp * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}
}
