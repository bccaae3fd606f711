/*
 * List adapter for balance history rows. Each row shows the operation type, the time, the amount
 * and the resulting balance from a ParticularInfo bean. It also offers textShow, which turns a
 * signed amount and a channel name into a display label.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.ParticularInfo;

import java.util.ArrayList;
import java.util.List;

public class ParticularsAdapter extends BaseAdapter {

	private List<ParticularInfo> mList = new ArrayList<>();
	private Context context;
	public ParticularsAdapter(Context context, List<ParticularInfo> list){
		this.context = context;
		// Keeps the caller's list itself, so setmList or changes to that list are needed to update
		// rows.
		this.mList = list;
	}
	public void setmList(List<ParticularInfo> mList) {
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
					R.layout.item_particulars, null);
			holder = new ViewHolder();
			holder.tv_operate_type = (TextView) convertView
					.findViewById(R.id.tv_operate_type);
			holder.tv_operate_acount = (TextView) convertView
					.findViewById(R.id.tv_operate_acount);
			holder.tv_operate_time = (TextView) convertView
					.findViewById(R.id.tv_operate_time);
			holder.tv_all_acount = (TextView) convertView
					.findViewById(R.id.tv_all_acount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ParticularInfo bean = mList.get(position);
		holder.tv_operate_type.setText(bean.getOperateType());
		holder.tv_operate_time.setText(bean.getOperateTime());
		// The amount is converted to text with String.valueOf; the other fields are set directly.
		holder.tv_operate_acount.setText(String.valueOf(bean.getOperateAcount()));
		holder.tv_all_acount.setText(bean.getAllAcount());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_operate_type;
		private TextView tv_operate_acount;
		private TextView tv_operate_time;
		private TextView tv_all_acount;
	}
	/**
	 * A leading "+" marks money coming back. If the channel is Alipay or bank card, the label
	 * becomes "withdrawal failed"; other channels keep their name. Any other first character adds
	 * a "withdrawal:" prefix for those two channels and a "refund:" prefix for the rest. For
	 * example, ("-100", "支付宝") gives "提现:支付宝" and ("+100", "银行卡") gives "提现失败". num must be
	 * non-empty for substring(0,1).
	 */
	public String textShow(String num, String text){
		String s = num.substring(0,1);
		if (s.equals("+")) {
			if (text.equals("支付宝")||text.equals("银行卡")) {
				text = "提现失败";
			}
		}else{
			if (text.equals("支付宝")||text.equals("银行卡")) {
				text = "提现:"+text;
			}else{
				text = "退款:"+text;
			}
		}
		return text;
	}
}
