/*
 * Shows one row per day, each with the date and three multi-line summaries built from that day's
 * ScheduleRcPbKc: shift names, schedule entries, and course names with their period ranges.
 * getView reuses rows through a ViewHolder kept in the view tag and fills the four text fields
 * from s_pb, s_rc and s_kc. Those three builders share one pattern: join the items with newlines,
 * strip the last newline, or show "无" when there are no items. The add button on each row opens
 * ScheduleRcModifyActivity with a new ScheduleRc preset to that row's date.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.schedule.ScheduleRcModifyActivity;
import com.solvezo.zhenlipai.common.entites.ScheduleKc;
import com.solvezo.zhenlipai.common.entites.SchedulePb;
import com.solvezo.zhenlipai.common.entites.ScheduleRc;
import com.solvezo.zhenlipai.common.entites.ScheduleRcPbKc;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

public class SchedulePlanAdapter extends BaseAdapter {
	private FragmentActivity context;
	private LayoutInflater mInflater;
	private List<ScheduleRcPbKc> scheduleRcPbKcs = new ArrayList<ScheduleRcPbKc>();
	/**
	 * The caller's list is stored as given, not copied, so the caller and the adapter share one
	 * list.
	 */
	public SchedulePlanAdapter(FragmentActivity context, List<ScheduleRcPbKc> scheduleRcPbKcs2) {
	    this.context = context;
		mInflater = LayoutInflater.from(context);
		this.scheduleRcPbKcs = scheduleRcPbKcs2;
	}

	@Override
	public int getCount() {
		return scheduleRcPbKcs.size();
	}

	@Override
	public Object getItem(int position) {
		return scheduleRcPbKcs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id changes when items are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when no recycled view is offered; otherwise the cached holder
		// avoids repeated findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.schedule_plan_item, null);
			holder = new ViewHolder();
			holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.pb_tv = (TextView) convertView.findViewById(R.id.pb_tv);
			holder.rc_tv = (TextView) convertView.findViewById(R.id.rc_tv);
			holder.kc_tv = (TextView) convertView.findViewById(R.id.kc_tv);	
			holder.addRc = (ImageView) convertView.findViewById(R.id.addRc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.date_tv.setText(scheduleRcPbKcs.get(position).getDate());
		holder.pb_tv.setText(s_pb(position));
		holder.rc_tv.setText(s_rc(position));
		holder.kc_tv.setText(s_kc(position));
		
		// The listener is replaced on every bind, so a recycled row always uses the date of the
		// position it currently shows.
		holder.addRc.setOnClickListener(view->{
		    ScheduleRc rc=new ScheduleRc();
			rc.setDate(scheduleRcPbKcs.get(position).getDate()); 
			// The new entry gets the row's date plus the time returned by CalendarUtils.getTime();
			// the id, content and reminder are left unset.
			rc.setTime(CalendarUtils.getTime());
			
			Intent intent = new Intent(context, ScheduleRcModifyActivity.class);
			intent.putExtra("isRCRefresh",true);
			intent.putExtra("schedule", rc);			
			context.startActivity(intent);
			
		});

		return convertView;
	}

	/**
	 * 排班字符串
	 * @param position
	 */
	private String s_pb(int position){
		// Builds the shift text. For example, shifts named A and B give "A\nB\n", which is trimmed
		// to "A\nB".
		String s="";
		for(SchedulePb schedulePb:scheduleRcPbKcs.get(position).getSchedulePbs()){
			s+=schedulePb.getName()+"\n";
		}
		if(!"".equals(s)){
			s= s.substring(0, s.length()-1);
		}else{
			s="无";
		}
		
		return s;
				
	}
	/**
	 * 日程字符串
	 * @param position
	 */
	private String s_rc(int position){
		String s="";
		// Each entry becomes "time content" on its own line, for example "08:00 meeting".
		for(ScheduleRc scheduleRc:scheduleRcPbKcs.get(position).getScheduleRcs()){
			s+=scheduleRc.getTime()+" "+scheduleRc.getContent()+"\n";
		}

		if(!"".equals(s)){
			s= s.substring(0, s.length()-1);
		}else{
			s="无";
		}
		
		return s;
				
	}
	
	/**
	 * 课程字符串
	 * @param position
	 * @return
	 */
	private String s_kc(int position){
		String s="";
		
		for(ScheduleKc scheduleKc:scheduleRcPbKcs.get(position).getScheduleKcs()){
			String ts="";
			// A course time such as "1,2" becomes "1-2节". A null or empty time leaves ts empty, so
			// that line is just the name followed by a space.
			if(scheduleKc.getTime()!=null&&!"".equals(scheduleKc.getTime())){
				ts=scheduleKc.getTime().replaceAll(",", "-")+"节";
			}
			
			s+=scheduleKc.getName()+" "+ts+"\n";
		}
		
		if(!"".equals(s)){
			s= s.substring(0, s.length()-1);
		}else{
			s="无";
		}
		
		return s;
	}
	
	
	public List<ScheduleRcPbKc> getScheduleRcPbKcs() {
		return scheduleRcPbKcs;
	}

	/**
	 * Replaces the shown list; notifyDataSetChanged must be called afterwards for the rows to
	 * redraw.
	 */
	public void setScheduleRcPbKcs(List<ScheduleRcPbKc> scheduleRcPbKcs) {
		this.scheduleRcPbKcs = scheduleRcPbKcs;
	}




	/**
	 * Caches the row's child views so getView looks them up only once per inflated row.
	 */
	static class ViewHolder {
		TextView date_tv;
		TextView pb_tv;
		TextView rc_tv;
		TextView kc_tv;
		
		ImageView addRc;
	}

}
