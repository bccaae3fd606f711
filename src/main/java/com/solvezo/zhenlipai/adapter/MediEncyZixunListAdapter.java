/*
 * Feeds a ListView with MediEycyZixun items, each row showing a title, a remark and a publish
 * time. timeFormat turns the publish time from a seconds-since-epoch string into a year-month-day
 * label. getView inflates item_mediency_zixun only when no recycled row is given, and caches that
 * row's child views in a ViewHolder stored as the view's tag. setList swaps the backing list by
 * reference, and the caller then has to notify the adapter before the rows redraw.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.MediEycyZixun;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MediEncyZixunListAdapter extends BaseAdapter{
	private ArrayList<MediEycyZixun> list = new ArrayList<MediEycyZixun>();
	private LayoutInflater mInflater;
	
	public MediEncyZixunListAdapter(Context context, ArrayList<MediEycyZixun> tipsList, int wftype) {
		// The caller's list is kept by reference, so later changes to it show up through getCount
		// and getView.
		list = tipsList;
		this.mInflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder=null;
		MediEycyZixun zixun = null;
		// A position past the end leaves zixun null, and the row is then returned without being
		// rebound, so a recycled view keeps whatever text it last showed.
		if(list.size()>position){
			zixun = list.get(position);
		}
		if(convertView==null){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.item_mediency_zixun, null);  
			holder.mediency_zixun_title=(TextView) convertView.findViewById(R.id.mediency_zixun_title);
			holder.mediency_zixun_summary=(TextView) convertView.findViewById(R.id.mediency_zixun_summary);
			holder.mediency_zixun_time=(TextView) convertView.findViewById(R.id.mediency_zixun_time);
			holder.mediency_zixun_item_check = (CheckBox) convertView.findViewById(R.id.mediency_zixun_item_check);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		if(zixun!=null){
			holder.mediency_zixun_title.setText(zixun.getInfoTitle());
			holder.mediency_zixun_summary.setText(zixun.getInfoRemark());
			holder.mediency_zixun_time.setText(timeFormat(zixun.getInfoPublishTime()));
		}
		return convertView;
	}
	
    private String timeFormat(String timelong) {
	// The pattern prints year, month and day, each followed by its CJK unit character, then a
	// trailing space, all in the device's default time zone.
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 ");
	// Long.valueOf throws NumberFormatException for null or non-numeric text, and that exception
	// escapes getView; multiplying by 1000 turns seconds into milliseconds, so "1500" becomes
	// 1500000 ms for the Date.
	long l = Long.valueOf(timelong);
	return sdf.format(new Date(l * 1000));
    }
    /**
     * Holds one row's child views and is stored with setTag, so a recycled row skips the
     * findViewById lookups.
     */
    private final class ViewHolder{
    	private TextView mediency_zixun_title;
    	private TextView mediency_zixun_summary;
    	private TextView mediency_zixun_time;
    	private CheckBox mediency_zixun_item_check;    	
    }
   public void setList(ArrayList<MediEycyZixun> tipsList) {
		this.list = tipsList;
   }
}
