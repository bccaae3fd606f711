/*
 * Builds a discovery screen with a rotating banner, a grid of medical videos and tiles that each
 * open another activity. After the activity is created, initWidget looks up the views and collects
 * the five dot views, and only then does initInstance build the banner listener from them. Each
 * time the fragment is shown or resumed, getDisData fetches the data on a background thread until
 * one fetch succeeds, and the handler then fills the pager and grid. Banner rotation and Umeng
 * page tracking start when the fragment is shown or resumed and stop when it is hidden or paused.
 */
package com.solvezo.zhenlipai.activity.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.clinic.ClinicalMainActivity;
import com.solvezo.zhenlipai.activity.home.freePractice.FreePracticeActivity;
import com.solvezo.zhenlipai.activity.home.game.GameActivity;
import com.solvezo.zhenlipai.activity.home.interactiveSurvey.SurveyActivity;
import com.solvezo.zhenlipai.activity.home.medicalvideo.MedicalvideoActivity;
import com.solvezo.zhenlipai.activity.home.meeting.MeetingActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.BannerAdapter;
import com.solvezo.zhenlipai.adapter.MedicalvideoitemAdapter;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.DisBean;
import com.solvezo.zhenlipai.common.utils.common.BannerListener2;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现模块
 */
public class DiscoveryFragment extends BaseFragment implements View.OnClickListener {
	private List<View> dots;
	private View dot0,dot1,dot2,dot3,dot4;
	private ViewPager vp;
	private TextView intro;
	/**
	 * Index of the banner page last reported by the banner listener. It restores the pager
	 * position and picks the intro text when data arrives.
	 */
	private int p_banner = 0;
	private BannerListener2 bl;
	private  DisBean disBean;
	private LinearLayout lay1,lay2,lay3,lay4,lay5,lay6,lay7;
	private RelativeLayout lay_sp;
	private MyGridView gv;
	private MedicalvideoitemAdapter videoAdapter;
	/**
	 * Set only when a fetch returns non-null data. From then on getDisData does nothing, so this
	 * instance never reloads.
	 */
	private boolean flag=false;
	
	 View main_content;
	 /**
	  * Last value given to onHiddenChanged, so onResume and onPause leave the banner and analytics
	  * alone while the fragment is hidden.
	  */
	 private boolean isHidden;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	   main_content=inflater.inflate(R.layout.discovery, container,false);
	   return main_content;
	}

	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // initWidget must run first, because initInstance hands the dots list, pager and intro
        // view to the banner listener, and they are still null before it.
        initWidget();
        initInstance();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		isHidden=hidden;
		Log.i("HomeFragment", isHidden+"");
		// Showing the fragment again asks for data (a no-op once loaded) and restarts rotation and
		// analytics; hiding stops both.
		if(!isHidden){
			getDisData();
			bl.startAd(true);
			MobclickAgent.onResume(context);
		}else{
			bl.stopAd(true);
			MobclickAgent.onPause(context);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// When hidden, the resume leaves rotation and analytics stopped, matching what
		// onHiddenChanged set.
		if(!isHidden){
			getDisData();
			bl.startAd(true);
			MobclickAgent.onResume(context);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(!isHidden){
			bl.stopAd(true);
			MobclickAgent.onPause(context);
		}
	}

	@Override
	protected void initInstance() {
		bl=new BannerListener2(dots, vp, intro, new BannerListener2.MyBannerListener2(){
			@Override
			public void position(int position) {
				// Keeps p_banner in step with the shown page, so a later data load reopens the
				// same banner.
				p_banner=position;
			}
		});
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		vp=(ViewPager) main_content.findViewById(R.id.vp);
		intro=(TextView) main_content.findViewById(R.id.intro);
		dots=new ArrayList<View>();
		dot0 = main_content.findViewById(R.id.v_dot0);
		dot1 = main_content.findViewById(R.id.v_dot1);
		dot2 = main_content.findViewById(R.id.v_dot2);
		dot3 = main_content.findViewById(R.id.v_dot3);
		dot4 = main_content.findViewById(R.id.v_dot4);
		
		dots.add(dot0);
		dots.add(dot1);
		dots.add(dot2);
		dots.add(dot3);
		dots.add(dot4);
		
		
		lay1=(LinearLayout) main_content.findViewById(R.id.lay1);
		lay1.setOnClickListener(this);
		
	    lay2=(LinearLayout) main_content.findViewById(R.id.lay2);
		lay2.setOnClickListener(this);
		
	    lay3=(LinearLayout) main_content.findViewById(R.id.lay3);
		lay3.setOnClickListener(this);
		
	    lay4=(LinearLayout) main_content.findViewById(R.id.lay4);
		lay4.setOnClickListener(this);
		
	    lay5=(LinearLayout) main_content.findViewById(R.id.lay5);
		lay5.setOnClickListener(this);
		
		lay6=(LinearLayout) main_content.findViewById(R.id.lay6);
		lay6.setOnClickListener(this);
		
		lay7=(LinearLayout) main_content.findViewById(R.id.lay7);
		lay7.setOnClickListener(this);
		
		lay_sp=(RelativeLayout) main_content.findViewById(R.id.lay_sp);
		lay_sp.setOnClickListener(this);
		
		gv=(MyGridView) main_content.findViewById(R.id.gridView);
		
	}
	
	/**
	 * Runs on the thread that created the fragment. The background fetch posts message 1 here
	 * rather than touching views itself.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// With no banners the pager gets no adapter, but the video grid below is still
				// filled. p_banner indexes both the pager and the intro text, so if the user was
				// on page 2, the load shows page 2 and its intro.
				if (disBean.getBanners().size() > 0) {
					vp.setAdapter(new BannerAdapter(getActivity(), dots,
							disBean.getBanners()));
					vp.setOnPageChangeListener(bl);
					vp.setCurrentItem(p_banner);
					bl.setBanners(disBean.getBanners());
					bl.startAd(true);
					intro.setText(disBean.getBanners().get(p_banner).getIntro());
				}
				// 视频
				videoAdapter=new MedicalvideoitemAdapter(getActivity(), userId, token, disBean.getMedicalvideos());
				gv.setAdapter(videoAdapter);
				
				break;
				
			default:
				break;
			}

		}
	};
	
	private void getDisData() {
		if (!flag) {
			// If the network check returns zero, no fetch starts and flag stays false, so the next
			// show or resume tries again.
			if (NetworkDetector.note_Intent(context) != 0)
				new Thread(new Runnable() {
					public void run() {
						try {
							// A stored isTourist value of 2 selects fixed tourist credentials. Any
							// other value uses the logged-in userId and token.
							if (spu.loadIntPrefer("isTourist") == 2) {
								disBean = CommonBusinnessImpl.getInstance()
										.getDisData("1093",
												"TOURIST_TOKEN_PLACEHOLDER");
							}else{
								disBean = CommonBusinnessImpl.getInstance()
										.getDisData(userId+"",
												token);
							}
							// A null result or an exception leaves flag false and sends no
							// message, so the views keep their old content until a later retry.
							if (disBean != null) {
								flag = true;
								handler.sendEmptyMessage(1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
		    }
		}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.lay1://视频
			intent=new Intent(context, MedicalvideoActivity.class);
			startActivity(intent);
			break;
			
		case R.id.lay2://临床
			intent=new Intent(context, ClinicalMainActivity.class);
			startActivity(intent);
			break;
			
		// lay3 and lay6 open the same game activity and differ only in the gameflag extra, "1"
		// here and "0" for lay6.
		case R.id.lay3:
		   intent=new Intent(context, GameActivity.class);
		   intent.putExtra("gameflag", "1");
		   startActivity(intent);
		   break;
		   
		case R.id.lay4://自由练习
			intent=new Intent(context, FreePracticeActivity.class);
			startActivity(intent);
			break;
			
		case R.id.lay5://会议
			intent=new Intent(context, MeetingActivity.class);
			startActivity(intent);
			break;

		case R.id.lay6:
			intent=new Intent(context, GameActivity.class);
			intent.putExtra("gameflag", "0");
			startActivity(intent);
			break;
			
		case R.id.lay7://交互式问卷
			intent=new Intent(context, SurveyActivity.class);
			startActivity(intent);
			break;
			
		// lay_sp opens the same video activity as the lay1 tile.
		case R.id.lay_sp://视频
			intent=new Intent(context, MedicalvideoActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
