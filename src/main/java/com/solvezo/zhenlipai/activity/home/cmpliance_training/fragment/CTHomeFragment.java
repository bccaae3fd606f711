/*
 * Shows a training home screen inside a pull-to-refresh layout, with two video grids, a news line,
 * a job line and several entry tiles that open other screens. A background thread loads one bean
 * from the business layer and then posts message 1. The handler callback copies that bean's lists
 * into the fields and adapters on the main thread. While the fragment is resumed, a self-reposting
 * runnable posts message 2 every five seconds to show a random news title and job. Setup must run
 * in order: adapters are built first, then bound to views, then data is requested.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.BuildConfig;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.CTDynamicZixunActivity;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.CTExamStandardActivtiy;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.CTRuleActivity;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter.CTHomeGV1Adapter;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter.CTHomeGV2Adapter;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTHomeBean;
import com.solvezo.zhenlipai.activity.home.medicalvideo.MedicalvideoDepTopActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.List2PracticeHosActivity;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoTypeTwo;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.GuipeiBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GuipeiBusinessImpl;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.entites.Recommendjob;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTHomeFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener{

	private MSwipeRefreshLayout refreshLayout;
	private ScrollView scrollView;
	
	/**
	 * Each tile opens another screen through onClick; lay5 and lay6 also display the rotating news
	 * and job text.
	 */
	private LinearLayout lay1,lay2,lay3,lay4,lay5,lay6;	//标题点击栏
	private TextView lay5_zixun_tv,lay6_job_tv1,lay6_job_tv2;
	private TextView video1_more_tv,video2_more_tv;
	private MyGridView video1_gv,video2_gv;
	private CTHomeGV1Adapter gv1Adapter;
	private CTHomeGV2Adapter gv2Adapter;
	
	private GuipeiBusiness guipeiBusiness;
	private CTHomeBean homeBean;
	private ArrayList<YikaoTypeTwo> yikaoTypeTwos;
	/**
	 * Starts as an empty list so the adapter built in initInstance has a list before the first
	 * load finishes; the reference is replaced when a load returns videos.
	 */
	private List<Medicalvideo> videos1 = new ArrayList<Medicalvideo>();
	private List<OperationBean> videos2 = new ArrayList<OperationBean>();
	private List<DynamicInformation> dynamicInformations = new ArrayList<DynamicInformation>();
	private List<Recommendjob> recommendJobs = new ArrayList<Recommendjob>();
	
	/**
	 * Messages 1 and 2 sent here are the ones processHandlerMessage switches on; it is shared by
	 * the loader thread and the rotation runnable.
	 */
	Handler handler = new WeakHandler(this);
	/**
	 * Stays 0 until a load returns a value; onClick then uses a fallback type.
	 */
	private int lectureid;

	@Override
	public void processHandlerMessage(Message mag) {
		switch (mag.what) {
		// Sent from getData's finally block, so it arrives even when the request throws. The
		// spinner then stops, and homeBean keeps whatever it held before (null on first load).
		case 1:
			if(refreshLayout.isRefreshing())
				refreshLayout.setRefreshing(false);
			if (homeBean != null) {
				yikaoTypeTwos=(ArrayList<YikaoTypeTwo>) homeBean.getYikaoTypeTwos();
				// A null video list leaves the adapter's current items in place instead of
				// clearing the grid.
				if(homeBean.getVideos()!=null){
					videos1= homeBean.getVideos();
					gv1Adapter.setList(videos1);
				}
				if(homeBean.getOperationVideos()!=null){
					videos2 = homeBean.getOperationVideos();
					gv2Adapter.setList(videos2);
				}
				dynamicInformations = homeBean.getDynamicInformations();
				recommendJobs = homeBean.getRecommendJobs();
				lectureid = homeBean.getLectureid();
				// Only the first news item and first job are shown right after a load; message 2
				// later swaps them.
				if(dynamicInformations.size()>0){
					lay5_zixun_tv.setText(dynamicInformations.get(0).getDynamicInfoTitle());
				}
				if(recommendJobs.size()>0){
					lay6_job_tv1.setText(recommendJobs.get(0).getJobs_name());
					lay6_job_tv2.setText(recommendJobs.get(0).getCompanyname());
				}
			}

			break;
		case 2:
			// rand is 0 to 9, so only the first ten entries can ever be picked. With 3 news items
			// and rand 7, get throws, the catch prints it and the text stays as it was.
			int rand = (int) (Math.random()*10);
			if(dynamicInformations.size()>0)
				try {
					lay5_zixun_tv.setText(dynamicInformations.get(rand).getDynamicInfoTitle());
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			if(recommendJobs.size()>0)
				try {
					lay6_job_tv1.setText(recommendJobs.get(rand).getJobs_name());
					lay6_job_tv2.setText(recommendJobs.get(rand).getCompanyname());
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			break;
		}

	}
	/**
	 * Created in onViewCreated and reused by onResume and onPause to start and stop the rotation.
	 */
	private upDateSeekBar update;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated layout is kept across view recreation. On later calls it is detached from
		// its old parent so it can be returned again, because a view can only have one parent.
		if (refreshLayout == null) {
			refreshLayout = (MSwipeRefreshLayout) inflater.inflate(R.layout.ct_home_fragment, null);
		} else {
			ViewGroup parent = (ViewGroup) refreshLayout.getParent();
			if (null != parent) {
				parent.removeView(refreshLayout);
			}
		}
		return refreshLayout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must exist before onResume posts it; onViewCreated runs before onResume.
		update = new upDateSeekBar();
		// Adapters are created in initInstance before initWidget attaches them to the grids.
		initInstance();
		initWidget();
		initData();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Posting runs the runnable at once, so message 2 fires immediately on resume and then
		// every five seconds.
		if (update != null)
			handler.post(update);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Without this the runnable keeps reposting itself after the fragment leaves the screen.
		handler.removeCallbacks(update); //停止刷新
	}
	@Override
	protected void initInstance() {
		super.initInstance();
		guipeiBusiness = GuipeiBusinessImpl.getInstance(context);
		gv1Adapter = new CTHomeGV1Adapter(context, videos1);
		gv2Adapter = new CTHomeGV2Adapter(context, videos2);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		refreshLayout.setColorScheme(R.color.color_scheme1, R.color.color_scheme2,
			R.color.color_scheme3, R.color.color_scheme4);
		refreshLayout.setOnRefreshListener(this);
		
		scrollView = (ScrollView) refreshLayout.findViewById(R.id.scrollview);
		// Pull-to-refresh is enabled only when the scroll view is at its very top, so pulling down
		// mid-page scrolls the content instead of refreshing.
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
		            @Override
		            public void onScrollChanged() {
		                if (scrollView.getScrollY() == 0)
		                    refreshLayout.setEnabled(true);
		                else
		                    refreshLayout.setEnabled(false);
		            }
		        });
		((LinearLayout)refreshLayout.findViewById(R.id.toplayout)).setBackgroundColor(Color.WHITE);
		ImageView btn1 = (ImageView) refreshLayout.findViewById(R.id.btn1_iv);
		btn1.setOnClickListener(this);
		btn1.setVisibility(View.VISIBLE);
		btn1.setImageResource(R.drawable.icon_standard_back);
		TextView title = (TextView) refreshLayout.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setTextColor(0xFF313131);
		title.setText("规培");
		
		lay1 = (LinearLayout) refreshLayout.findViewById(R.id.lay1_ll);
		lay1.setOnClickListener(this);
		lay2 = (LinearLayout) refreshLayout.findViewById(R.id.lay2_ll);
		lay2.setOnClickListener(this);
		lay3 = (LinearLayout) refreshLayout.findViewById(R.id.lay3_ll);
		lay3.setOnClickListener(this);
		lay4 = (LinearLayout) refreshLayout.findViewById(R.id.lay4_ll);
		lay4.setOnClickListener(this);
		lay5 = (LinearLayout) refreshLayout.findViewById(R.id.lay5_ll);
		lay5.setOnClickListener(this);
		lay6 = (LinearLayout) refreshLayout.findViewById(R.id.lay6_ll);
		lay6.setOnClickListener(this);
		lay5_zixun_tv = (TextView) refreshLayout.findViewById(R.id.lay5_zixun_tv);
		lay6_job_tv1 = (TextView) refreshLayout.findViewById(R.id.lay6_job_tv1);
		lay6_job_tv2 = (TextView) refreshLayout.findViewById(R.id.lay6_job_tv2);
		
		video1_more_tv = (TextView) refreshLayout.findViewById(R.id.video1_more);
		video1_more_tv.setOnClickListener(this);
		video2_more_tv = (TextView) refreshLayout.findViewById(R.id.video2_more);
		video2_more_tv.setOnClickListener(this);
		video1_gv = (MyGridView) refreshLayout.findViewById(R.id.video1_gv);
		video1_gv.setAdapter(gv1Adapter);
		video2_gv = (MyGridView) refreshLayout.findViewById(R.id.video2_gv);
		video2_gv.setAdapter(gv2Adapter);
	}

	@Override
	protected void initData() {
		super.initData();
		getData();
	}

	/**
	 * Each call, including each pull-to-refresh, starts a new thread. homeBean is written on that
	 * thread and read on the main thread when message 1 arrives.
	 */
	private void getData() {
		new Thread(() -> {
			try {
				homeBean = guipeiBusiness.getCTHomeBean2Http(String.valueOf(userId),token);
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				handler.sendEmptyMessage(1);
			}
		}).start();

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			getActivity().finish();
			break;
		case R.id.lay1_ll:
			// A stored value of 2 means a tourist account. It goes to the tourist login flow and
			// returns before any analytics are sent.
			if (spu.loadIntPrefer("isTourist")==2) {
				touristLogin(context);
				return;
			}
			
			// Both branches record exam_click, differing only in the type value, plus a second
			// event named for the build's mode. Both then take the same route to the exam feature.
			if(BuildConfig.EXAM_WITH_WIDGET){
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("type", "widget");
				values.put("source", "guipei");
				values.put("version", "yk-8.72");
				values.put("uid", String.valueOf(userId));
				MobclickAgent.onEventObject(requireActivity(),"exam_click",values);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("source", "guipei");
				map.put("version", "yk-8.72");
				map.put("uid", String.valueOf(userId));
				MobclickAgent.onEventObject(requireActivity(),"exam_click_new",map);
			}else{
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("type", "old");
				values.put("source", "guipei");
				values.put("version", "yk-8.72");
				values.put("uid", String.valueOf(userId));
				MobclickAgent.onEventObject(requireActivity(),"exam_click",values);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("version", "yk-8.72");
				map.put("source", "guipei");
				map.put("uid", String.valueOf(userId));
				MobclickAgent.onEventObject(requireActivity(),"exam_click_old",map);
			}
			
			Bundle exam_bundle = new Bundle();
			exam_bundle.putString("userId", String.valueOf(userId));
			FeatureRouter.getInstance().processRoute("/exam/widget", exam_bundle);
			break;
		case R.id.lay2_ll:
			startActivity(new Intent(context, CTExamStandardActivtiy.class));
			break;
		case R.id.lay3_ll:
			startActivity(new Intent(context, CTRuleActivity.class));
			break;
		case R.id.lay4_ll:
			Intent intent = new Intent(context, List2PracticeHosActivity.class);
			intent.putExtra("isGuipei", true);
			startActivity(intent);
			break;
		case R.id.lay5_ll:
			startActivity(new Intent(context, CTDynamicZixunActivity.class));
			break;
		case R.id.lay6_ll:
			// The Intent serves only as a container for extras; its Bundle is handed to the
			// router, which opens the web component with the URL, user agent and share image.
			Intent i = new Intent();
			i.putExtra("url", "http://career.app.example/plus/ajax_user.php?act=do_login");
			i.putExtra("userAgent",UserAgent());
			i.putExtra("img","https://share.app.example/uploadfiles/shareimg/icon_share.jpg");
			FeatureRouter.getInstance()
              .startFeatureComponent(requireActivity(), "/web/x5/main",
              i.getExtras());
			break;
		case R.id.video1_more:
			Intent i1 = new Intent(context, MedicalvideoDepTopActivity.class);
			// Before a successful load, or when the server returns 0, the fixed fallback type is
			// sent instead.
			if(lectureid!=0)
				i1.putExtra("type", String.valueOf(lectureid));
			else
				i1.putExtra("type", "162");
			i1.putExtra("typeName", "疾病讲座");
			context.startActivity(i1);
			break;
		case R.id.video2_more:
			// As with the job tile, the Intent only carries the isGuipei flag as a Bundle for the
			// router.
			Intent i2 = new Intent();
			i2.putExtra("isGuipei", true);
			FeatureRouter.getInstance()
			.startFeatureComponent(context, "/operation/enc/main",
			i2.getExtras());
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	@Override
	public void onRefresh() {
		// Reloads through the same path as the first load, so the spinner is stopped by message 1.
		initData();
	}
	/**
	 * Each run posts message 2 and schedules itself again after 5000 ms, forming a loop until
	 * onPause removes it. The empty catch keeps the loop from throwing into the main thread.
	 */
	class upDateSeekBar implements Runnable {
		@Override
		public void run() {
			try {
				handler.sendEmptyMessage(2); // send message
				handler.postDelayed(update, 5000);
			} catch (Exception ex) {
			}
		}
	}

}
