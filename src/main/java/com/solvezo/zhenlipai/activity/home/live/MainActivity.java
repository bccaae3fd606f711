/*
 * Holds three tabs, live, lectures and video, each with its own fragment in the shared
 * live_main_center container. It switches tabs by hiding and showing fragments instead of
 * replacing them, so each one keeps its state. Fragments are tagged "live_main_" plus their index;
 * after recreation, fragments the manager has restored take the place of the new instances, so no
 * second copy is added. position records the visible tab, and setView restyles the tab bar and
 * swaps fragments. The video upload button opens the upload screen only after a stored preference
 * is set.
 */
package com.solvezo.zhenlipai.activity.home.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.SignUp;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener{

	private ImageView back_iv;
	private TextView title_tv;
	private ImageView search_iv;
    private ImageView video_iv;
	
	/**
	 * Index of the visible tab into fragmentList; it starts at 0, matching the fragment
	 * initInstance shows.
	 */
	private int position;
	private ImageView zb_iv;
	private TextView zb_tv;
	private ImageView jz_iv;
	private TextView jz_tv;
	private ImageView sp_iv;
	private TextView sp_tv;
	
	/**
	 * Index 0 is live, 1 lectures, 2 video; the index is also the suffix of each fragment's tag.
	 */
	private List<Fragment> fragmentList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_main);
		initInstance();
		initWidget();
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		fragmentList.add(new LiveFragment());
		fragmentList.add(new LecturesFragment());
		fragmentList.add(new VideoFragment());
		FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragmentList.size(); i++) {
			// A fragment restored under this tag replaces the fresh instance and is hidden, so
			// only tab 0 is shown below.
			Fragment restored = getSupportFragmentManager().findFragmentByTag("live_main_" + i);
			if (restored != null) {
				fragmentList.set(i, restored);
				trx.hide(restored);
			}
		}
		// Only tab 0 is added here; the other tabs are added the first time setView selects them.
		if (!fragmentList.get(0).isAdded()) {
			trx.add(R.id.live_main_center, fragmentList.get(0), "live_main_0");
		}
		// Tab 0 is shown even after recreation, which matches position starting at 0.
		trx.show(fragmentList.get(0)).commit();
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		back_iv = (ImageView) findViewById(R.id.live_main_back);
		title_tv = (TextView) findViewById(R.id.live_main_title);
		title_tv.setText("直播");
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);
		search_iv = (ImageView) findViewById(R.id.live_main_search);
        video_iv = (ImageView) findViewById(R.id.live_main_video);
		zb_iv = (ImageView) findViewById(R.id.live_main_zb_iv);
		zb_tv = (TextView) findViewById(R.id.live_main_zb_tv);
		jz_iv = (ImageView) findViewById(R.id.live_main_jz_iv);
		jz_tv = (TextView) findViewById(R.id.live_main_jz_tv);
		sp_iv = (ImageView) findViewById(R.id.live_main_sp_iv);
		sp_tv = (TextView) findViewById(R.id.live_main_sp_tv);
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.live_main_back:
			this.finish();
			break;
            case R.id.live_main_video:
                // Until the live_video_alert preference is true, a SignUp dialog is shown instead
                // of the upload screen.
                if(!spu.loadBooleanPrefer("live_video_alert")){
                    new SignUp(context,null,null,null).dialog4();
                }else{
                    Intent intent = new Intent(context,VideoUploadActivity.class);
                    startActivity(intent);
                }
                break;
		case R.id.live_main_zb:
			setView(0);
			break;
		case R.id.live_main_jz:
			setView(1);
			break;
		case R.id.live_main_sp:
			setView(2);
			break;
		default:
			break;
		}
	}
	
	
	private void setView(int type){
		// All three tabs are reset to their inactive icon and grey text first, then only the
		// chosen one is highlighted; any type other than 0 or 1 counts as video.
		zb_iv.setBackgroundResource(R.drawable.live_0);
		zb_tv.setTextColor(Color.parseColor("#6c6c7e"));
		jz_iv.setBackgroundResource(R.drawable.lectures_0);
		jz_tv.setTextColor(Color.parseColor("#6c6c7e"));
		sp_iv.setBackgroundResource(R.drawable.video_0);
		sp_tv.setTextColor(Color.parseColor("#6c6c7e"));
		if (type==0) {
			title_tv.setText("直播");
			// The upload button is visible only on the video tab.
			video_iv.setVisibility(View.GONE);
			zb_iv.setBackgroundResource(R.drawable.live_1);
			zb_tv.setTextColor(Color.parseColor("#29b8ee"));
		}else if (type==1) {
			title_tv.setText("讲座");
			video_iv.setVisibility(View.GONE);
			jz_iv.setBackgroundResource(R.drawable.lectures_1);
			jz_tv.setTextColor(Color.parseColor("#29b8ee"));
		}else {
			title_tv.setText("视频");
			video_iv.setVisibility(View.VISIBLE);
			sp_iv.setBackgroundResource(R.drawable.video_1);
			sp_tv.setTextColor(Color.parseColor("#29b8ee"));
		}
		// Tapping the current tab starts no transaction. For example, from tab 0 choosing 2 hides
		// fragment 0, adds fragment 2 under "live_main_2" the first time, shows it, and sets
		// position to 2.
		if (position!=type) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragmentList.get(position));
			if (!fragmentList.get(type).isAdded()) {
				trx.add(R.id.live_main_center, fragmentList.get(type), "live_main_" + type);
			}
			trx.show(fragmentList.get(type)).commit();
		}
		position = type;
	}
}
