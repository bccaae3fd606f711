/*
 * Draws a weekly course timetable inside a supplied layout and lets the user move among 30 weeks.
 * The constructor binds the widgets and sizes the grid from the screen's pixel size. drawKcMbView
 * lays out the empty grid of 8 periods by 7 days, and drawKcView(int) places course blocks over it
 * for one week. Tapping the week label toggles a horizontal week picker; toggles and picks are
 * posted to the handler as messages 1, 2 and 3, and processHandlerMessage relabels and redraws.
 * The static getWeeknumOfNow reads preferences and userId, so a constructor must have run before
 * it is called.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.ScheduleWeekItemAdapter;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.business.businessImpl.WorkScheduleDBBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ScheduleKc;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 日程-课程
 */
public class ScheduleKcView implements View.OnClickListener, WeakHandler.MessageProcessor {
	private FragmentActivity context;
	private View view,views;
	private LinearLayout lay_kc_mb, week_lay;
	private FrameLayout lay_kc;
	private TextView tv;
	/**
	 * Grid metrics in pixels: WIDTH_time is the left period-number column, WIDTH_grid one day
	 * column, HEIGHT_grid one period row.
	 */
	private int WIDTH = 0, HEIGHT = 0;
	private int WIDTH_time, WIDTH_grid, HEIGHT_grid;
	private List<ScheduleKc> scheduleKcs = new ArrayList<ScheduleKc>();
	private WorkScheduleDBBusiness wsdb;
	/**
	 * Static so the static getWeeknumOfNow can read them; initInstance overwrites them each time
	 * an instance is constructed.
	 */
	private  static SharedPreferenceUtil preferences;
	private  static int userId;
	private GridView mGridView;
	/**
	 * selectNum is the 0-based week picked in the picker; viewNum is the 0-based week whose
	 * courses are drawn, used to skip a redraw when the pick does not change it.
	 */
	private int selectNum,viewNum;
	private ScheduleWeekItemAdapter weekitemadapter;
	/**
	 * True while the week picker is open.
	 */
	private boolean flag=false;
	private ImageView tipimg;
	/**
	 * This instance is passed in as the processor, so messages sent here reach
	 * processHandlerMessage.
	 */
	Handler handler = new WeakHandler(this);
	private List<String>list;
	public ScheduleKcView(FragmentActivity context, View view) {
		this.context = context;
		this.view = view;
		initInstance();
		initWidget();
	}

	private void initInstance() {
		wsdb = WorkScheduleDBBusinessImpl.getInstance(context);
		preferences = SharedPreferenceUtil.getInstance(context);
		userId = preferences.loadIntPrefer("userId");
	}

	private void initWidget() {
		tv = (TextView) view.findViewById(R.id.weekset);
		// Weeks are 0-based internally, so index 0 is shown as 第1周.
		tv.setText("第"+(getWeeknumOfNow()+1)+"周");
		tipimg=(ImageView) view.findViewById(R.id.weektip);
		view.findViewById(R.id.weeksetwhole).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// The message code carries the state before the toggle: 1 opens the picker and 2
			// closes it, then flag flips.
			if(flag==false){
				handler.sendEmptyMessage(1);
				tipimg.setImageResource(R.drawable.case_operation_up);
			}else{
				handler.sendEmptyMessage(2);
				tipimg.setImageResource(R.drawable.case_operation_down);
			}
			flag=!flag;
			}
		});
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		WIDTH = dm.widthPixels;
		HEIGHT = dm.heightPixels;
		// Example: a 1080x1920 screen gives WIDTH_time 67, WIDTH_grid (1080-67)/7 = 144 after
		// truncation, and HEIGHT_grid 192.
		WIDTH_time = WIDTH / 16;
		WIDTH_grid = (WIDTH - WIDTH_time) / 7;
		HEIGHT_grid = HEIGHT / 10;
		week_lay = (LinearLayout) view.findViewById(R.id.week_lay);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// The left margin of WIDTH_time lines the weekday header up with the day columns, skipping
		// the period column.
		layoutParams.setMargins(WIDTH_time, 3, 0, 3);
		week_lay.setLayoutParams(layoutParams);
		lay_kc_mb = (LinearLayout) view.findViewById(R.id.lay_kc_mb);
		lay_kc = (FrameLayout) view.findViewById(R.id.lay_kc);
		views=view.findViewById(R.id.scroll);
		mGridView= (GridView)view.findViewById(R.id.testgrid);
	}
	public void onResume() {
	    // While the picker is open, the week chosen there is kept instead of the current week.
	    int bs=getWeeknumOfNow();
		if(flag==true)
			bs=selectNum;
		viewNum=bs;
		// drawKcView takes a 1-based week, hence bs+1. Clearing isRefresh stops later resumes from
		// redrawing until the modify page sets it again.
		if (ScheduleKcModifyActivity.isRefresh) {// 从修改页面回退后刷新
			drawKcMbView();
			bs=bs+1;
			drawKcView(bs);
			ScheduleKcModifyActivity.isRefresh = false;
			Log.i("日程刷新", "我是课程");
		} 	
	}
	private void openListdata(){
		views.setVisibility(View.VISIBLE);
		list=new ArrayList<String>();
		// Labels "1" to "30", one for each selectable week.
		for(int i=0;i<30;i++){
			list.add((i+1)+"");
		}
		int s=getWeeknumOfNow();
		viewNum=getWeeknumOfNow();
		weekitemadapter=new ScheduleWeekItemAdapter(context,list,s,s);
		mGridView.setAdapter(weekitemadapter);
		// Runs after layout. Each picker item is taken as 63dp wide; m and n are the current
		// item's left and right edges in pixels. If both fall in the same screen-width page, the
		// picker scrolls to that page's start; otherwise it scrolls to the item's left edge.
		// Example at density 3 with WIDTH 1080: s=3 gives m=567 and n=756, both on page 0, so it
		// scrolls to 0; s=5 gives m=945 and n=1134, on different pages, so it scrolls to 945.
		views.post(new Runnable() {
			
			@Override
			public void run() {
				int length = WIDTH;
				int n = dip2px(context, 63*(s+1));
				int m = dip2px(context, 63*s);
				if (m/length == n/length){
					views.scrollTo((n/length)*length, 0);
				}else{
					views.scrollTo(m, 0);
				}
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.i("taost item position ", "..."+position);
				Message msg=new Message();
				msg.what=3;
				msg.arg1=position;
				// Recorded here so that message 2, sent when the picker closes, can compare the
				// pick with the current week.
				selectNum=position;
				handler.sendMessage(msg);
			}
		});
	}
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest: 63dp at density 2.75 is 173.25 + 0.5,
		// which truncates to 173.
		return (int) (dpValue * scale + 0.5f);
	}
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			tv.setText("第"+(getWeeknumOfNow()+1)+"周");
			// Opening the picker resets the label and selection to the current week.
			openListdata();
			selectNum=getWeeknumOfNow();
			break;
		case 2:
			// Closing the picker returns the view to the current week; the grid is redrawn only if
			// another week had been picked.
			if(selectNum!=getWeeknumOfNow()){
				selectNum=getWeeknumOfNow();	
				drawKcMbView();
				drawKcView(getWeeknumOfNow()+1);
				viewNum=getWeeknumOfNow();
				}
			tv.setText("第"+(getWeeknumOfNow()+1)+"周");
			views.setVisibility(View.GONE);
			break;
		case 3:
			int n = getWeeknumOfNow();
			// The "(非本周)" suffix is added when the picked week differs from the computed current
			// week.
			if(msg.arg1==n){
				tv.setText("第"+(msg.arg1+1)+"周");
			}else{
				tv.setText("第"+(msg.arg1+1)+"周(非本周)");
			}
			list=new ArrayList<String>();
		for(int i=0;i<30;i++){
			list.add((i+1)+"");
		}
		// The adapter is rebuilt with both the picked and the current week so the picker can mark
		// each.
		weekitemadapter=new ScheduleWeekItemAdapter(context,list,msg.arg1,n,tv);
		mGridView.setAdapter(weekitemadapter);
		// Redraw only when the pick differs from the week already drawn.
		if(msg.arg1!=viewNum){
		    drawKcMbView();
			drawKcView(msg.arg1+1);
			viewNum=msg.arg1;
		   }
			break;
		}
	}

	@Override
	public boolean canProcessHandlerMessage() {
		// Messages are handled only while the label is attached to a window.
		return tv != null && tv.getWindowToken()!=null;
	}
	public static int getWeeknumOfNow() {
		// n is the stored week index and o the week-of-year at which it was stored; t is the
		// number of weeks elapsed since then.
		int n = preferences.loadIntPrefer(userId + "setweeknum");
		int o = preferences.loadIntPrefer(userId + "weekofyear");
		int t = new Integer(CalendarUtils.getWeekOfYear()).intValue() - o;
		// If the week-of-year went backwards, or no anchor week is stored (o is 0), the anchor is
		// reset to the current week-of-year and index 0.
		if (t < 0 || o == 0) {
			preferences.save(userId + "setweeknum", 0);
			preferences.save(userId + "weekofyear", Integer.valueOf(CalendarUtils.getWeekOfYear()).intValue());
			return 0;
		}
		// Clamped to 29, the last of the 30 weeks. Example: n=3, o=10 and week-of-year 12 give t=2
		// and index 5, shown as 第6周.
		if(n+t>=29){
		return 29;
		}
		return n + t;
	}

	/**
	 * 绘制指定周的课程
	 */
	private void drawKcView(int weeknum) {
			// The list is cleared before the query, so a failed query leaves it empty and draws no
			// courses.
			scheduleKcs.clear();
			try {
				scheduleKcs.addAll(wsdb.getScheduleKcs(userId, ""+weeknum));
			} catch (Exception e) {
				e.printStackTrace();
			}
		lay_kc.removeAllViews();
		for (int i = 0; i < scheduleKcs.size(); i++) {
			// Entries with both time and weekday empty are skipped.
			if ("".equals(scheduleKcs.get(i).getTime())
					&& "".equals(scheduleKcs.get(i).getWeek())) {

			} else {
				// getTime is "start,end" in periods and getWeek is the 1-based weekday. Example
				// with a grid of 67/144/192: time "3,4" on week "2" gives height 2*192=384,
				// x=144+67+2=213 and y=2*192+2=386.
				int height = (Integer.valueOf(scheduleKcs.get(i).getTime().split(",")[1])
						- Integer.valueOf(scheduleKcs.get(i).getTime().split(",")[0]) + 1) * HEIGHT_grid;
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(WIDTH_grid, height);
				TextView v = new TextView(context);
				v.setX(WIDTH_grid * (Integer.valueOf(scheduleKcs.get(i).getWeek())-1) + WIDTH_time + 2);
				v.setY(HEIGHT_grid * (Integer.valueOf(scheduleKcs.get(i).getTime().split(",")[0])-1) + 2);
				v.setBackgroundColor(0xffb0e2ff);
				// Replaces the background set on the line above with a random color.
				choiceColor(v);
				// The +88 offset is what onClick uses to recognize a course block.
				v.setId(scheduleKcs.get(i).getId()+88);
				v.setLayoutParams(layoutParams);
				v.setText(scheduleKcs.get(i).getName() + "\n\n" + scheduleKcs.get(i).getPlace());
				v.setTextColor(0xffffffff);
				v.setGravity(Gravity.CENTER);
				v.setOnClickListener(this);
				lay_kc.addView(v);
			}
		}
	}
	/**
	 * 全部课程绘制大框架
	 */
	private void drawKcMbView() {
		lay_kc_mb.removeAllViews();
		// Eight period rows, each holding a period-number cell and seven day cells.
		for (int i = 1; i < 9; i++) {// 节
			LinearLayout layout_rc = new LinearLayout(context);
			layout_rc.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(WIDTH_time, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams1.setMargins(1, 0, 1, 1);
			TextView textView1 = new TextView(context);
			textView1.setText(i + "");
			textView1.setBackgroundColor(0xffeaf9fe);
			textView1.setTextColor(0xff000000);
			textView1.setGravity(Gravity.CENTER);
			textView1.setLayoutParams(layoutParams1);
			layout_rc.addView(textView1);
			for (int j = 1; j < 8; j++) {// 周
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WIDTH_grid - 1, HEIGHT_grid);
				layoutParams.setMargins(1, 0, 0, 1);
				TextView textView = new TextView(context);
				// The id joins the digits of period and day: period 3, day 5 gives 35. onClick
				// rebuilds the same ids.
				textView.setId(Integer.valueOf(i + "" + j));
				textView.setBackgroundColor(0xffffffff);
				textView.setLayoutParams(layoutParams);
				textView.setOnClickListener(this);
				layout_rc.addView(textView);
			}
			lay_kc_mb.addView(layout_rc);
		}
	}

	/**
	 * 绘制本周的课程
	 */
	private void drawKcView() {
			// Same layout as drawKcView(int), but it queries by the calendar week-of-year and
			// gives each block the bare course id, without the +88 offset.
			scheduleKcs.clear();
			try {
				scheduleKcs.addAll(wsdb.getScheduleKcs(userId, CalendarUtils.getWeekOfYear()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		lay_kc.removeAllViews();
		for (int i = 0; i < scheduleKcs.size(); i++) {
			if ("".equals(scheduleKcs.get(i).getTime())
					&& "".equals(scheduleKcs.get(i).getWeek())) {

			} else {
				int height = (Integer.valueOf(scheduleKcs.get(i).getTime().split(",")[1])
						- Integer.valueOf(scheduleKcs.get(i).getTime().split(",")[0]) + 1) * HEIGHT_grid;
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(WIDTH_grid, height);
				TextView v = new TextView(context);
				v.setX(WIDTH_grid * (Integer.valueOf(scheduleKcs.get(i).getWeek())-1) + WIDTH_time + 2);
				v.setY(HEIGHT_grid * (Integer.valueOf(scheduleKcs.get(i).getTime().split(",")[0])-1) + 2);
				v.setBackgroundColor(0xffb0e2ff);
				choiceColor(v);
				v.setId(scheduleKcs.get(i).getId());
				v.setLayoutParams(layoutParams);
				v.setText(scheduleKcs.get(i).getName() + "\n\n" + scheduleKcs.get(i).getPlace());
				v.setTextColor(0xffffffff);
				v.setGravity(Gravity.CENTER);
				v.setOnClickListener(this);
				lay_kc.addView(v);
			}
		}
	}
	private void choiceColor(TextView v){

		Random randomGenerator = new Random();
		// A new color is picked on every draw, so a course's color can change between redraws.
		int[] i ={0xffd2ad5d,0xffbf3eff,0xffdaa520,0xffc67171,0xff8b8b00,0xff668b8b,0xff2bb2e5};
		int randomInt = randomGenerator.nextInt(i.length);
		v.setBackgroundColor(i[randomInt]);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Course blocks are matched before grid cells, so the first course whose id+88 equals the
		// view id wins.
		for (int i = 0; i < scheduleKcs.size(); i++) {
			if (id ==(scheduleKcs.get(i).getId()+88)) {// 点击课程
				Intent intent = new Intent(context, ScheduleKcDetailActivity.class);
				intent.putExtra("scheduleKc", scheduleKcs.get(i));
				context.startActivity(intent);
				return;
			}
		}
		
		// An empty cell opens the modify page with a new course covering all 30 weeks, that cell's
		// weekday, and the single period "i,i".
		for (int i = 1; i < 9; i++) {
			for (int j = 1; j < 8; j++) {
				if (id == Integer.valueOf(i + "" + j)) {// 点击空白表格
					Intent intent = new Intent(context, ScheduleKcModifyActivity.class);
					ScheduleKc kc = new ScheduleKc();
					kc.setPeriod(getPeriod());
					kc.setWeek(j + "");
					kc.setTime(i+","+i);
					intent.putExtra("scheduleKc", kc);
					context.startActivity(intent);
					return;
				}
			}
		}
	}

	private String getPeriod() {
		int n=30;
		String strWeek = "";
		for (int i = 0; i < n; i++) {
			// Produces " 1 , 2 , ... 30 ,", with each number wrapped in spaces and followed by a
			// comma.
			strWeek += " " + (i + 1) + " ,";
		}
		return strWeek;
	}

}
