/*
 * Lists one patient's reminds and lets the user open, add or batch-delete them. initData loads the
 * reminds for the inherited userId and the patientId extra into a list that the adapter shares, so
 * checking items in place and then calling notifyDataSetChanged redraws them. Edit mode shows
 * checkboxes and swaps the add bar for a select/delete bar with a slide animation. Deleting
 * removes the records, cancels their alarms and reports result code 3. When a child screen returns
 * code 3, the list reloads on the next onResume and code 3 is passed on to this screen's own
 * caller.
 */
package com.solvezo.zhenlipai.activity.home.cases;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.RemindListAdapter;
import com.solvezo.zhenlipai.business.RemindBusiness;
import com.solvezo.zhenlipai.business.businessImpl.RemindBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Remind;
import com.solvezo.zhenlipai.receiver.RemindReceiver;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.ArrayList;
import java.util.List;

public class RemindListActivity extends BaseActivity implements View.OnClickListener {
	private TextView edit_tv,back_tv;
	private ListView remind_lv;
	private TextView selectall_tv,delete_tv;
	private RelativeLayout bottom_layout,add_remind_layout;
	
	private RemindBusiness instance;
	
	private RemindListAdapter adapter;
	private List<Remind> reminds = new ArrayList<Remind>();
	/**
	 * Mirrors reminds.size() and is decremented for each deleted item; the select-all logic
	 * compares selectItems against it.
	 */
	private int currentRemindSize;
	/**
	 * Count of checked reminds. Every path that checks or unchecks an item keeps it in step, and
	 * leaving edit mode resets it to zero.
	 */
	private int selectItems=0;
	
	private boolean editShow;
	/**
	 * Pixel distance the bottom bars slide by, set from 45dp in initData.
	 */
	private int bottomLayoutHeight;
	
	private String patientId;
	private AlarmManager am;
	
	/**
	 * Set by onActivityResult, which Android runs before onResume, so the reload happens as soon
	 * as this screen comes back.
	 */
	private boolean resumeNeed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind_list);
		initInstance();
		initWidget();
		initData();
		initEvent();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(resumeNeed){
			initData();
			resumeNeed=false;
		}
	}
	
	@Override
	protected void initInstance() {
		instance = RemindBusinessImpl.getInstance(this);
		patientId = this.getIntent().getStringExtra("patientId");
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		edit_tv = (TextView) this.findViewById(R.id.edit_tv);
		edit_tv.setOnClickListener(this);
		back_tv = (TextView) this.findViewById(R.id.back_tv);
		back_tv.setOnClickListener(this);
		selectall_tv = (TextView) this.findViewById(R.id.selectall_tv);
		selectall_tv.setOnClickListener(this);
		delete_tv = (TextView) this.findViewById(R.id.delete_tv);
		delete_tv.setOnClickListener(this);
		
		remind_lv = (ListView) this.findViewById(R.id.remind_lv);
		
		bottom_layout = (RelativeLayout) this.findViewById(R.id.bottom_layout);
		
		add_remind_layout = (RelativeLayout) this.findViewById(R.id.add_remind_layout);
		add_remind_layout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		bottomLayoutHeight = ConverterUtils.dip2px(this, 45.0f);
		// If the query throws, reminds keeps its previous contents (an empty list on first load)
		// and the screen shows that instead of failing.
		try {
			reminds = instance.query(userId,patientId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		currentRemindSize = reminds.size();
		// A new adapter is built over the freshly loaded list on every load, replacing the
		// previous one on the ListView.
		adapter = new RemindListAdapter(this, reminds);
		remind_lv.setAdapter(adapter);
		am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	}
	
	private void initEvent() {
		// In edit mode a tap toggles the item's check and the counter. For example, with 3 reminds
		// and 2 checked, checking the third makes selectItems 3, which equals the total, so the
		// label switches to cancel-all. Outside edit mode a tap opens the remind for editing with
		// request code 1.
		remind_lv.setOnItemClickListener((parent,itemView,position,id) -> {
			if (editShow) {
				if (reminds.get(position).isChecked()) {
					reminds.get(position).setChecked(false);
					adapter.notifyDataSetChanged();
					selectItems--;
					selectall_tv.setText("全选");
				} else {
					reminds.get(position).setChecked(true);
					adapter.notifyDataSetChanged();
					selectItems++;
					if(selectItems==currentRemindSize)
						selectall_tv.setText("取消全选");
				}
			} else {
				Intent intent = new Intent(RemindListActivity.this,CreateRemindActivity.class);
				intent.putExtra("remindId", reminds.get(position).getRemindId());
				startActivityForResult(intent,1);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_tv:
			// Edit mode can only be entered when there is at least one remind.
			if(currentRemindSize>0){
				editShow = !editShow;
				// Leaving edit mode clears every check, so the next entry starts with nothing
				// selected.
				if(!editShow){
					for (Remind item : reminds) {
						item.setChecked(false);
					}
					selectItems=0;
					selectall_tv.setText("全选");
				}
				adapter.setmShow(editShow);
				showBottomLayout();
			}
			break;
		case R.id.back_tv:
			finish();
			break;
		case R.id.selectall_tv://全选
			selectAll();
			break;
		case R.id.delete_tv://删除
			if (selectItems > 0) {
				deleteRemind();
			} else {
				Toast.makeText(RemindListActivity.this, "请选择删除项", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.add_remind_layout://添加提醒
			Intent it = new Intent(this,CreateRemindActivity.class);
			it.putExtra("patientId", patientId);
			startActivityForResult(it, 3);
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles between all and none. If every remind is already checked, it unchecks all and zeroes
	 * the counter; otherwise it checks all and sets the counter to the total.
	 */
	private void selectAll() {
		if (selectItems == currentRemindSize) {
			for (Remind item : reminds) {
				item.setChecked(false);
			}
			selectall_tv.setText("全选");
			selectItems=0;
		} else {
			for (Remind item : reminds) {
				item.setChecked(true);
			}
			selectItems = currentRemindSize;
			selectall_tv.setText("取消全选");
		}
		adapter.notifyDataSetChanged();
	}
	
	private void deleteRemind(){
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 final List<Remind> copy = new ArrayList<Remind>();
		 builder.setMessage("确认删除所选提醒")
		        .setPositiveButton("确定", (dialog,which) -> {
			        	// Iterates over a snapshot, because removing from reminds while looping
			        	// over it would throw ConcurrentModificationException.
			        	copy.addAll(reminds);
			        	for (Remind item : copy) {
							if(item.isChecked()){
								// A failed delete is only logged; the item is still removed from
								// the list and its alarm is still cancelled.
								try {
									instance.delete(item.getRemindId());
								} catch (Exception e) {
									e.printStackTrace();
								}
								cancelAlarm(item.getRemindId());
								reminds.remove(item);
								currentRemindSize--;
							}
						}
			        	
			        	// Result 3 tells the caller that the reminds changed.
			        	RemindListActivity.this.setResult(3);
			        	
			        	// With reminds left, the screen returns to normal mode; with none left, it
			        	// closes.
			        	if(reminds.size()>0){
			        		copy.clear();
			        		selectItems =0;
			        		adapter.notifyDataSetChanged(); 
			        		selectall_tv.setText("全选");
			        		editShow = false;
			        		adapter.setmShow(editShow);
			        		showBottomLayout();
			        	}else{
			        		RemindListActivity.this.finish();
			        	}
		        })
		        .setNegativeButton("取消",null)
		        .show();
	}
	
	/**
	 * Builds a PendingIntent with the remind id as request code and an intent for RemindReceiver.
	 * AlarmManager.cancel only removes an alarm whose PendingIntent has that request code and an
	 * equal intent.
	 */
	private void cancelAlarm(int remindId){
		Intent intent = new Intent(this, RemindReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(this, remindId, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(pi);
	}
	
	/**
	 * 显示 或者 隐藏 编辑界面
	 */
    private void showBottomLayout(){
    	// In edit mode the delete bar comes in and the add bar goes away; otherwise the reverse
    	// happens.
    	if(editShow){
    		layoutShow(bottom_layout);
    		layoutAway(add_remind_layout);
    	}else{
    		layoutShow(add_remind_layout);
    		layoutAway(bottom_layout);
    	}
    }
	
	private void layoutShow(final RelativeLayout layout){
		// Slides up from one bar height below its place into position while fading from 0.7 to
		// full opacity over 300 ms.
		ObjectAnimator translationY = ObjectAnimator.ofFloat(layout, "translationY", 1.0f *bottomLayoutHeight,0);
		ObjectAnimator alpha = ObjectAnimator.ofFloat(layout, "alpha", 0.7f,1.0f);
		AnimatorSet set= new AnimatorSet();
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The edit button is disabled while a bar animates, so a second tap cannot start
				// the opposite animations midway. The layout is made visible at the start so the
				// slide-in can be seen.
				edit_tv.setClickable(false);
				layout.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animator animation) {}
			@Override
			public void onAnimationEnd(Animator animator) {
				edit_tv.setClickable(true);
			}
			@Override
			public void onAnimationCancel(Animator animation) {}
		});
		set.playTogether(translationY,alpha);
		set.setDuration(300).start();
	}
	
	private void layoutAway(final RelativeLayout layout){
		// Slides upward by one bar height and fades out, then becomes GONE at the end so it no
		// longer takes space or receives clicks.
		ObjectAnimator translationY = ObjectAnimator.ofFloat(layout, "translationY", 0,-1.0f *bottomLayoutHeight);
		ObjectAnimator alpha = ObjectAnimator.ofFloat(layout, "alpha", 0.7f,0.0f);
		final AnimatorSet set= new AnimatorSet();
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				edit_tv.setClickable(false);
			}
			@Override
			public void onAnimationRepeat(Animator animation) {}
			@Override
			public void onAnimationEnd(Animator animator) {
				edit_tv.setClickable(true);
				layout.setVisibility(View.GONE);
			}
			@Override
			public void onAnimationCancel(Animator animation) {}
		});
		set.playTogether(translationY,alpha);
		set.setDuration(300).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 3 from either child screen (request 1 or 3) triggers the reload, and the
		// same result is forwarded.
		if(resultCode==3){
			resumeNeed = true;
			this.setResult(3);
		}
	}
}
