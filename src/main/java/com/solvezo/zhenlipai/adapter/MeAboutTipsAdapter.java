/*
 * Backs a list of system notices. Each MeAboutSystemTips is bound into a recycled row showing its
 * push title and its push time, formatted by timeFormat. Rows are reused through a ViewHolder kept
 * as the view tag. setList swaps the list reference without notifying, so the owner must call
 * notifyDataSetChanged.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.MeAboutBusiness;
import com.solvezo.zhenlipai.common.entites.MeAboutSystemTips;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//关于我-板块-系统消息Adapter
public class MeAboutTipsAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater;
	private int userId;
	private String userToken;
	private SharedPreferenceUtil preferences;
	private MeAboutBusiness forumBusiness;
	
	private ArrayList<MeAboutSystemTips> tipsList;
	
	
	public MeAboutTipsAdapter(Context context, MeAboutBusiness forumBusiness, int userId, String userToken, ArrayList<MeAboutSystemTips> mlist) {
		this.context = context;
		this.forumBusiness = forumBusiness;
		this.userId = userId;
		this.userToken = userToken;
		this.tipsList = mlist;
		
		preferences = SharedPreferenceUtil.getInstance(context);
		mInflater = LayoutInflater.from(context);
	}
	

	/**
	 * 系统消息
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	ViewHolder holder= null;  
	if (convertView == null) {  
		holder = new ViewHolder();    
		convertView = mInflater.inflate(R.layout.meabout_zlptips_listview_item, null);
		holder.tips_title_tv=(TextView)convertView.findViewById(R.id.tips_title_tv);
		holder.tips_time_tv=(TextView)convertView.findViewById(R.id.tips_time_tv);
		holder.tips_mess_tv=(TextView)convertView.findViewById(R.id.tips_mess_tv);
		holder.tips_state_tv=(TextView)convertView.findViewById(R.id.tips_state_tv);
		convertView.setTag(holder);  
	} else {  
		holder = (ViewHolder) convertView.getTag();  
	}  
	
	MeAboutSystemTips pp=tipsList.get(position);
	
	holder.tips_title_tv.setText(pp.getPushTitle());
	String str=timeFormat(new Long(pp.getPushTime()));
	holder.tips_time_tv.setText(str);
	// The message type and push type are written as text with "" appended, so any value such as 3
	// shows as "3".
	holder.tips_mess_tv.setText(pp.getMsgType()+"");
	holder.tips_state_tv.setText(pp.getPushType()+"");
	// Both of these views are hidden on every bind, so a row only ever shows the title and the
	// time.
	holder.tips_mess_tv.setVisibility(View.GONE);
	holder.tips_state_tv.setVisibility(View.GONE);
	
	return convertView;
	}
	
	/**
	 * 时间格式化
	 * @param l
	 * @return
	 */
	private String timeFormat(long l) {
		String time = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH时mm分");
		long lt = new Long(l);
		Date date = new Date(lt * 1000);
		time = sdf.format(date);
		return time;
	}

	
	private final class ViewHolder{  
		public TextView tips_title_tv,tips_time_tv,tips_mess_tv,tips_state_tv;
	}  
	
	
	@Override
	public int getCount() {
		// getCount, getItem and getView read this list on each layout pass, so it must be non-null
		// once attached.
		return tipsList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return tipsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	public void setList(ArrayList<MeAboutSystemTips> mlist) {
		this.tipsList = mlist;
	}

}
