/*
 * Renders BasicLvOnline entries as rows of basic_main_yg, with title, start time, a countdown
 * label, a portrait, the lecturer's name, job title and work unit, plus a sign-up image button.
 * getView finds all child views once per inflated row into a ViewHolder kept in the tag. For each
 * row it attaches a new click listener that captures that row's position and item. The sign-up
 * click reaches the outside through the SignUpListener registered with setSignUpListener. A shared
 * clickable_signup flag lets only one sign-up fire until the caller resets it with
 * setClickable_signup.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.utils.common.TimeFormat;

import java.util.ArrayList;

public class BasicLvMoreYGAdapter extends BaseAdapter {

	private ArrayList<BasicLvOnline> list = new ArrayList<BasicLvOnline>();
	private Context context;
	private LayoutInflater inflater;
	private boolean clickable_signup = true;//默认该报名按钮可点
	
	public BasicLvMoreYGAdapter(Context context, ArrayList<BasicLvOnline> list) {
		this.context = context; 
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**修改共用一个adapter的listview的数据源
	 * @param list
	 */
	public void setList(ArrayList<BasicLvOnline> list) {
		// Only the reference is swapped here, with no call to notifyDataSetChanged, so the rows
		// change on the list's next redraw or when the caller notifies.
		this.list = list;
	}

	
	/**设置该listview的报名按钮是否可点
	 * @param clickable_signup
	 */
	public void setClickable_signup(boolean clickable_signup) {
		this.clickable_signup = clickable_signup;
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
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.basic_main_yg, null);
			holder.title = (TextView) convertView.findViewById(R.id.basicLv_yg_title);
			holder.date = (TextView) convertView.findViewById(R.id.basicLv_yg_date);
			holder.time1 = (TextView) convertView.findViewById(R.id.basicLv_yg_time_tv1);
			holder.time2 = (TextView) convertView.findViewById(R.id.basicLv_yg_time_tv2);
			holder.portrait = (ImageView) convertView.findViewById(R.id.basicLv_yg_portrait);
			holder.name = (TextView) convertView.findViewById(R.id.basicLv_yg_name);
			holder.jobTitle = (TextView) convertView.findViewById(R.id.basicLv_yg_jobTitle);
			holder.address = (TextView) convertView.findViewById(R.id.basicLv_yg_address);
			holder.join = (ImageView) convertView.findViewById(R.id.basicLv_yg_join);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BasicLvOnline bean = list.get(position);

		holder.title.setText(bean.getTitle());
		holder.date.setText(bean.getBegin_time());
		//time_tv2
		String time = TimeFormat.getTimeLong(bean.getBegin_time());
		if(time != null && !"null".equals(time) && !"".equals(time))
		{
			String times="";
			times += time;
			if((time).contains("-"))
			{
				times = (time).replace("-", "");
				holder.time1.setText("已开课");
			}
			else
			{
				holder.time1.setText("距开课");
			}
			holder.time2.setText(times);
		}
		else
		{
			holder.time1.setText("");
			holder.time2.setText("");
		}
		
		// The portrait is loaded from getSmeta with no null or scheme check here.
		GlideUtils.display(context, holder.portrait, bean.getSmeta());
		
		holder.name.setText(bean.getTruename());
		holder.jobTitle.setText(bean.getProfessional_title());
		holder.address.setText(bean.getWork_unit());
		if("0".equals(bean.getIs_score()))//免费课时
		{
			holder.join.setImageResource(R.drawable.basic_main_bm2_btn);
		}else
		{
			// For a paid class, signupState 0 shows the basic_main_bm_btn image and any other
			// state shows basic_main_bm1_btn.
			if(bean.getSignupState() == 0)
			{
				holder.join.setImageResource(R.drawable.basic_main_bm_btn);
			}else
			{
				holder.join.setImageResource(R.drawable.basic_main_bm1_btn);
			}
		}
		// A new listener is set on each bind, replacing the one from the row's previous item, so a
		// recycled row always reports its current position.
		holder.join.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				//收费且未报名时才可报名
	        	if(!"0".equals(bean.getIs_score()))
	        	{
	                if(bean.getSignupState() == 0)
	    			{
	                	// Setting the flag to false before calling out means repeated taps, on
	                	// this or any other row, do nothing until setClickable_signup(true) is
	                	// called.
	                	if (clickable_signup) {
	                		clickable_signup = false;
	                		signUpListener.signUpYGListener(position);
						}
	    			}
	        	}
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		private ImageView portrait;
		private ImageView join;
		private TextView title;
		private TextView date;
		private TextView time1;
		private TextView time2;
		private TextView name;
		private TextView jobTitle;
		private TextView address;
	}
	
	/**
	 * 点击报名监听
	 * 
	 */
	public interface SignUpListener {
		/** 点击 报名 */
		public void signUpYGListener(int position);
	}

	private SignUpListener signUpListener;

	public void setSignUpListener(SignUpListener signUpListener) {
		// Only the first listener is kept; later calls are ignored while one is set.
		if (this.signUpListener == null) {
			this.signUpListener = signUpListener;
		}
	}

}
