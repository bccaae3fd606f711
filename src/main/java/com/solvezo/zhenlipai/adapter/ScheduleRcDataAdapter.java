/*
 * Lists ScheduleRc entries, each showing its time and content with a delete button and a reminder
 * spinner. Picking a spinner option maps its index to a number of minutes before the entry,
 * schedules the alarm through MyAlarmManage.remind, and saves the index to the entry through
 * workScheduleDBBusiness.modify. Deleting asks for confirmation, then removes the record from the
 * database, flags SchedulePlanFragment for refresh, cancels the entry's alarm and drops the row.
 * When the list becomes empty, the isVisible view is shown and calendarCallback is told true.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.schedule.SchedulePlanFragment;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.common.entites.ScheduleRc;
import com.solvezo.zhenlipai.common.utils.common.MyAlarmManage;

import java.util.List;

public class ScheduleRcDataAdapter extends BaseAdapter {
	private Context context;
	private List<ScheduleRc> list;
	private LayoutInflater mInflater;
	/**
	 * These fields are overwritten on every bind, so they hold the values of the last bound row,
	 * not of any particular row.
	 */
	private int schedule_id;
	private String date;
	private String time;
	private int remind=0;	
	/**
	 * Minutes before the entry at which the reminder fires; -1 means no reminder, set through
	 * spinner option 0.
	 */
	private int t_remind = -1;
	private WorkScheduleDBBusiness workScheduleDBBusiness;
	 private TextView isVisible;
	public ScheduleRcDataAdapter(Context context, List<ScheduleRc> list,WorkScheduleDBBusiness workScheduleDBBusiness,TextView isVisible) {
		mInflater = LayoutInflater.from(context);
		this.list=list;
		this.context=context;
		this.workScheduleDBBusiness=workScheduleDBBusiness;
		this.isVisible=isVisible;
	}


	public CalendarCallback getCalendarCallback() {
		return calendarCallback;
	}


	public void setCalendarCallback(CalendarCallback calendarCallback) {
		this.calendarCallback = calendarCallback;
	}


	/**
	 * Called with no null check when a delete empties the list, so it must be set before that can
	 * happen.
	 */
	private  CalendarCallback calendarCallback;

	public interface CalendarCallback
	{
		public void setCalendarCallback(boolean isVisible);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.schedule_item, null);
			holder = new ViewHolder();
			holder.text01 = (TextView) convertView.findViewById(R.id.text01);
			holder.text02 = (TextView) convertView.findViewById(R.id.text02);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			holder.remind= (Spinner) convertView.findViewById(R.id.remind);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Final so the spinner and delete listeners act on this row's entry even after the fields
		// are overwritten by later binds.
		final ScheduleRc bean = list.get(position);
		
		schedule_id=bean.getId();
		date=bean.getDate();
		time=bean.getTime();	
		remind=bean.getRemind();
	
        holder.text01.setText(time);
		holder.text02.setText(bean.getContent());
		
		holder.delete.setOnClickListener(view ->{
			 delete(position);
		});
		
	
		
		
		// The spinner adapter is rebuilt from R.array.remind on each bind. The cast requires the
		// context passed in to be an Activity.
		ArrayAdapter<String> adapter =  new ArrayAdapter(context, android.R.layout.simple_spinner_item,((Activity) context).getResources().getStringArray(R.array.remind));
		adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item); 
		holder.remind.setAdapter(adapter);   
		holder. remind.setSelection(remind);
		holder.remind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The stored remind value equals the spinner index, and t_remind is its minute
				// offset. For example, index 3 stores 3 and fires 15 minutes early. An index above
				// 5 keeps the previous values.
				switch (position) {
				case 0: // 不提醒
					t_remind = -1;
					remind=0;
					break;
				case 1: // 准时提醒
					t_remind = 0;
					remind=1;
					break;
				case 2: // 提前10分
					t_remind = 10;
					remind=2;
					break;
				case 3: // 提前15分
					t_remind = 15;
					remind=3;
					break;
				case 4: // 提前30分
					t_remind = 30;
					remind=4;
					break;
				case 5: // 提前60分
					t_remind = 60;
					remind=5;
				break;
				}
				
				/**
				 * 添加提醒
				 */
				MyAlarmManage.remind(context, bean.getDate(), bean.getTime(), bean.getId(), t_remind,bean);

				// A failed database write is only printed, so the in-memory entry keeps the new
				// index even when the stored record does not.
				bean.setRemind(remind);
				try {
					workScheduleDBBusiness.modify(bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		return convertView;
	}
	/**
	 * 弹出删除确认框
	 */
	private void delete(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setMessage("确定删除此日程?");
		
		builder.setPositiveButton("确定",
				(dialog, which) -> {
					try {
						// If the database delete throws, the refresh flag is not set, but the
						// alarm is still cancelled and the row still removed.
						workScheduleDBBusiness.delete(list.get(position).getId());
						SchedulePlanFragment.isRefresh=true;
					} catch (Exception e) {
						e.printStackTrace();
					}

					/**
					 * 取消提醒
					 */
					Intent intent = new Intent();
					// The alarm is cancelled by matching this broadcast action and the entry id.
					intent.setAction("com.solvezo.zhenlipai.schedulereceiver");
					MyAlarmManage.cancelAlarm(context, intent, list.get(position).getId());
					// The removal comes after every list.get(position) call; removing first would
					// shift the next entry into this position.
					list.remove(position);
					if(list.size()==0){
						isVisible.setVisibility(View.VISIBLE);
						calendarCallback.setCalendarCallback(true);
					}
					notifyDataSetChanged();
				});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * Replaces the backing list without notifying the view.
	 */
	public void setList(List<ScheduleRc> list) {
		this.list = list;
	}

	static class ViewHolder {
		TextView text01;
		TextView text02;
		ImageView delete;
		Spinner remind;
	}

}
