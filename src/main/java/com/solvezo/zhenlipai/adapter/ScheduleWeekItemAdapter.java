/*
 * Shows one cell per week, highlighting the current week (benzhou) and the selected week
 * (selectnum), both given as zero-based positions. If the two match, that cell alone is blue and
 * labelled "当前周". Otherwise the current week is blue, and the selected cell is light blue with a
 * clickable "设为当前周" label. Choosing "更改" in the dialog saves that position and the current week of
 * the year under userId-prefixed preference keys, and updates weektv. It also greys the cell
 * remembered in jilu and jilu2. Only the third constructor sets weektv.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.List;

public class ScheduleWeekItemAdapter extends BaseAdapter {
	
	private List<String> list;
	protected LayoutInflater mInflater;
	private Context context;
	private int selectnum;
	/**
	 * jilu and jilu2 keep the views of the row last bound as the current week, so the dialog can
	 * grey it out without a rebind.
	 */
	private TextView jilu;
	private TextView jilu2;
	private int benzhou;
	private TextView weektv;
	protected SharedPreferenceUtil spu;
	/**
	 * Used as a prefix for preference keys; the first constructor never loads it, so it stays 0
	 * there, and benzhou stays 0 as well.
	 */
	private int userId;
	
	public ScheduleWeekItemAdapter(Context context, List<String> list,
								   int selectnum) {
		this.list = list;
		this.selectnum = selectnum;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		spu=SharedPreferenceUtil.getInstance(context);
	}
	
	public ScheduleWeekItemAdapter(Context context, List<String> list,
								   int selectnum,int benzhou) {
		this.list = list;
		this.selectnum = selectnum;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		spu=SharedPreferenceUtil.getInstance(context);
		userId = spu.loadIntPrefer("userId");
		this.benzhou=benzhou;
	}
	
	public ScheduleWeekItemAdapter(Context context, List<String> list,
								   int selectnum,int benzhou,TextView weektv) {
		this.list = list;
		this.selectnum = selectnum;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		spu=SharedPreferenceUtil.getInstance(context);
		userId = spu.loadIntPrefer("userId");
		this.benzhou=benzhou;
		this.weektv=weektv;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;

	}

	public static class ViewHolder {
		public TextView tv;
		public TextView tv2;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.scheduleweekitem, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.weeknum);
			holder.tv2 = (TextView) convertView.findViewById(R.id.weekselectbj);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Clears any listener and clickability left on a recycled view; only the selected
		// non-current cell sets them again.
		holder.tv2.setOnClickListener(null);
		holder.tv2.setClickable(false);

		if (selectnum == benzhou) {
			if (selectnum == position) {
				holder.tv.setBackgroundColor(Color.parseColor("#39c2ff"));
				jilu = holder.tv;
				jilu2 = holder.tv2;
				holder.tv2.setText("当前周");
			} else {
				holder.tv.setBackgroundColor(Color.parseColor("#CCCCCC"));
				holder.tv2.setText("非当前周");
			}

		} else {
			if(benzhou==position){
				jilu = holder.tv;
				jilu2 = holder.tv2;
				holder.tv.setBackgroundColor(Color.parseColor("#39c2ff"));
				holder.tv2.setText("当前周");
			}else{
				
				// Example: benzhou 4 and selectnum 6 make cell 4 blue "当前周", cell 6 light blue
				// "设为当前周", and all other cells gray.
				if(selectnum==position){

					holder.tv.setBackgroundColor(Color.parseColor("#9fdffc"));
					holder.tv2.setText("设为当前周");
					holder.tv2.setOnClickListener(view->{
						/**
						 * 判断所选周是否已是保存的当前周
						 */
						
						if(spu.loadIntPrefer(userId+"setweeknum")!=position) {
							// Positions are zero-based, so position 6 is shown as week 7.
							String title = "是否更改为第" + (position + 1) + "周,以后按此自动更新课程表？";
							String[] items = new String[]{"更改", "不更改"};
							new AlertDialog.Builder(context).setTitle(title).setItems(items, (dialog, which) -> {
								switch (which) {
									case 0:
										weektv.setText("第" + (position + 1) + "周");

										spu.save(userId+"setweeknum",position);
										// Saves the week of the year at the moment of the change
										// alongside the chosen position.
										spu.save(userId+"weekofyear", Integer.valueOf(CalendarUtils.getWeekOfYear()).intValue());
										if (jilu != null) {
											jilu.setBackgroundColor(Color.parseColor("#CCCCCC"));
										}

										if (jilu2 != null) {
											jilu2.setText("非当前周");
										}
										// Only the label changes here; the cell colours and
										// benzhou stay as they are until the adapter is rebuilt.
										holder.tv2.setText("当前周");

										break;
									default:
										break;
								}

							}).create().show();
							
							
						}
						
					});
				
				}else{
					holder.tv.setBackgroundColor(Color.parseColor("#CCCCCC"));
					holder.tv2.setText("非当前周");
				}
			}

			

		}

		// The week text is set for every state, after the colours and labels.
		holder.tv.setText(list.get(position));

		return convertView;
	}
}
