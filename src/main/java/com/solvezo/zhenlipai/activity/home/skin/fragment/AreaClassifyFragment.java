/*
 * Lets the user pick a rash category from an expandable list, then a body region on a front or
 * back figure, and opens SkinDiseaseListActivity with both. onActivityCreated runs initInstance,
 * initWidget and initData in that order, because the loader needs the business object and the
 * handler touches explistview. initData loads the category list on a worker thread and reports
 * through the fragment's Handler: what 0 hides the list with a network toast, 1 builds the
 * adapter, and 100, posted by the adapter on a child click, stores the chosen disease. Touching a
 * region sets areaid and starts the activity only once a disease is stored; otherwise a toast asks
 * for a category first.
 */
package com.solvezo.zhenlipai.activity.home.skin.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.skin.SkinDiseaseListActivity;
import com.solvezo.zhenlipai.activity.home.skin.adapter.SkinExpandableListviewAdapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.entites.SkinDisease;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseType;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * 部位分类
 */
public class AreaClassifyFragment extends BaseFragment implements View.OnClickListener,View.OnTouchListener {

	private LinearLayout frontButton,backButton;
	private RelativeLayout frontLayout,backLayout;
	/**
	 * True while the front figure and front button show; each choiceLayout click flips it together
	 * with all four visibilities.
	 */
	private boolean bodyFlag=true;
	
	private ExpandableListView explistview;
	private SkinExpandableListviewAdapter expadapter;
	private SkinDiseaseBusiness skinDiseaseBusiness;
	private List<SkinDiseaseType>skinDiseaseTypes = new ArrayList<SkinDiseaseType>();
	
	/**
	 * Set only by handler message 100; it stays null until a child in the list is clicked, and
	 * while null EnterSkinDiseaseList does not navigate.
	 */
	private SkinDisease disease;
	/**
	 * Region code sent as the "areaid" extra; several regions share one code, for example the
	 * front legs, arms and both belly regions all use "4".
	 */
	private String areaid;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.skin_areaclassify_fragment, container, false);
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initInstance();
		initWidget();
		initData();
	}
	
	
	@Override
	protected void initInstance() {
		skinDiseaseBusiness=SkinDiseaseBusinessImpl.getInstance(context);
	}



	@Override
	protected void initWidget() {
		super.initWidget();
		getView().findViewById(R.id.choiceLayout).setOnClickListener(this);
		
		frontButton=(LinearLayout) getView().findViewById(R.id.frontLayout_btn);
		// The figure starts on its front side: the back button is INVISIBLE so it keeps its space,
		// while the back figure is GONE and takes none.
		frontButton.setVisibility(View.VISIBLE);
		backButton=(LinearLayout) getView().findViewById(R.id.backLayout_btn);
		backButton.setVisibility(View.INVISIBLE);
		
		frontLayout=(RelativeLayout) getView().findViewById(R.id.frontLayout);
		frontLayout.setVisibility(View.VISIBLE);
		backLayout=(RelativeLayout) getView().findViewById(R.id.backLayout);
		backLayout.setVisibility(View.GONE);
		
		explistview=(ExpandableListView) getView().findViewById(R.id.explistview);
		explistview.setDividerHeight(0);
		// Passing null removes the default expand arrow; group views draw their own open and close
		// icon instead.
		explistview.setGroupIndicator(null);  
		
		// Front-figure regions; each routes to onTouch, which assigns its code.
		getView().findViewById(R.id.head).setOnTouchListener(this);
		getView().findViewById(R.id.xiongtang).setOnTouchListener(this);
		getView().findViewById(R.id.center1).setOnTouchListener(this);
		getView().findViewById(R.id.center2).setOnTouchListener(this);
		getView().findViewById(R.id.center3).setOnTouchListener(this);
		getView().findViewById(R.id.leg).setOnTouchListener(this);
		getView().findViewById(R.id.foot).setOnTouchListener(this);
		getView().findViewById(R.id.left_arm).setOnTouchListener(this);
		getView().findViewById(R.id.left_arm1).setOnTouchListener(this);
		getView().findViewById(R.id.left_arm2).setOnTouchListener(this);
		getView().findViewById(R.id.right_arm).setOnTouchListener(this);
		getView().findViewById(R.id.right_arm1).setOnTouchListener(this);
		getView().findViewById(R.id.right_arm2).setOnTouchListener(this);
		
		// Back-figure regions, whose ids end with an underscore; they share the same onTouch
		// handling.
		getView().findViewById(R.id.head_).setOnTouchListener(this);
		getView().findViewById(R.id.neck_).setOnTouchListener(this);
		getView().findViewById(R.id.xiongtang_).setOnTouchListener(this);
		getView().findViewById(R.id.center_).setOnTouchListener(this);
		getView().findViewById(R.id.leg_).setOnTouchListener(this);
		getView().findViewById(R.id.foot_).setOnTouchListener(this);
		getView().findViewById(R.id.left_arm_).setOnTouchListener(this);
		getView().findViewById(R.id.left_arm1_).setOnTouchListener(this);
		getView().findViewById(R.id.left_arm2_).setOnTouchListener(this);
		getView().findViewById(R.id.right_arm_).setOnTouchListener(this);
		getView().findViewById(R.id.right_arm1_).setOnTouchListener(this);
		getView().findViewById(R.id.right_arm2_).setOnTouchListener(this);
	}
	@Override
	protected void initData() {
		super.initData();
	
		// A result of 0 is treated as no network: no thread starts and message 0 is posted
		// directly.
		int netWork = NetworkDetector.note_Intent(this.context);
		if(netWork != 0){
			Thread thread = (new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Runs off the main thread and reports back through the handler. An exception
					// is printed and handled the same way as no network.
					try {
						// Message 1 reads this field on the main thread, so it must be assigned
						// before the message is sent.
						skinDiseaseTypes = skinDiseaseBusiness.getDiseaseTypeList();
						// An empty list is reported the same way as a failure, hiding the list.
						if(skinDiseaseTypes.size()>0){
							handler.sendEmptyMessage(1);
						}else {
							handler.sendEmptyMessage(0);
						}
					} catch(Exception e){
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}
				}
			}));
			thread.start();
		}else {
			handler.sendEmptyMessage(0);
		}
	}
	// 修改界面组件的显示
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: {
				Toast toast = Toast.makeText(context, "请检查网络连接",Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
				explistview.setVisibility(View.GONE);
				break;
			}
			case 1:
				explistview.setVisibility(View.VISIBLE);
				// The adapter receives this same handler so its child clicks come back as message
				// 100; each message 1 builds a fresh adapter with no selection.
				expadapter = new SkinExpandableListviewAdapter(context,skinDiseaseTypes,handler);
				explistview.setAdapter(expadapter);
				explistview.setCacheColorHint(0);
				break;
			case 100: {
				// Keeps the chosen disease for later region touches; the toast then prompts the
				// user to pick a body region.
				disease = (SkinDisease)msg.obj;
				Toast toast = Toast.makeText(context, disease.getName()+"__"+"请选择人体部位", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
				break;
			}
			default:
				break;
			}
		}
		
	};
	
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Only choiceLayout is registered with this listener; it swaps which figure and which
		// button are shown.
		switch (v.getId()) {
		case R.id.choiceLayout:
			if(bodyFlag){
				frontButton.setVisibility(View.INVISIBLE);
				backButton.setVisibility(View.VISIBLE);
				
				backLayout.setVisibility(View.VISIBLE);
				frontLayout.setVisibility(View.GONE);
				bodyFlag=false;
			}else{
				frontButton.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.INVISIBLE);
				
				backLayout.setVisibility(View.GONE);
				frontLayout.setVisibility(View.VISIBLE);
				bodyFlag=true;
			}
			break;

		default:
			break;
		}
		
	}



	/**
	 * Dims the touched region while pressed. Returning true consumes the gesture, so the matching
	 * ACTION_UP or ACTION_CANCEL is delivered here and the alpha is restored.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setAlpha(0.7f);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				v.setAlpha(1.0f);
				break;
			default:
				break;
			}
		
		// Navigation fires on ACTION_DOWN rather than on release, so a touch that then slides off
		// the region still opens the list.
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.head://前面脑部
				areaid="1";
				EnterSkinDiseaseList();
				break;
			case R.id.xiongtang://前面胸部
				areaid="2";
				EnterSkinDiseaseList();
				break;
			case R.id.center1://前面腹部
				areaid="4";
				EnterSkinDiseaseList();
				break;
			case R.id.center2://前面会阴
				areaid="6";
				EnterSkinDiseaseList();
				break;
			case R.id.leg://前面腿部
				areaid="4";
				EnterSkinDiseaseList();
				break;
			case R.id.foot://前面脚部
				areaid="5";
				EnterSkinDiseaseList();
				break;
			case R.id.left_arm://前面左臂
				areaid="4";
				EnterSkinDiseaseList();
				break;
			case R.id.left_arm1://前面左臂
				areaid="4";
				EnterSkinDiseaseList();
				break;
			case R.id.left_arm2://前面左手
				areaid="5";
				EnterSkinDiseaseList();
				break;
			case R.id.right_arm://前面右臂
				areaid="4";
				EnterSkinDiseaseList();
				break;
			case R.id.right_arm1://前面右臂
				areaid="4";
				EnterSkinDiseaseList();
				break;
			case R.id.center3://前面腹下
				areaid="4";
				EnterSkinDiseaseList();
				break;
			case R.id.right_arm2://前面右手
				areaid="5";
				EnterSkinDiseaseList();
				break;
				
				
				
				
			case R.id.xiongtang_://后面胸部
				areaid="2";
				EnterSkinDiseaseList();
				break;
			case R.id.neck_://后面脖子
				areaid="1";
				EnterSkinDiseaseList();
				break;
			case R.id.head_://后面头部
				areaid="7";
				EnterSkinDiseaseList();
				break;
			case R.id.center_://后面腰部
				areaid="3";
				EnterSkinDiseaseList();
				break;
			case R.id.leg_://后面腿部
				areaid="4";
				EnterSkinDiseaseList();
				break;
			case R.id.foot_://后面脚部
				areaid="5";
				EnterSkinDiseaseList();
				break;
			case R.id.left_arm_://后面左臂
				areaid="4";
				EnterSkinDiseaseList();
				break;
			case R.id.left_arm1_://后面左臂
				areaid="4";
				EnterSkinDiseaseList();
				break;
			case R.id.left_arm2_://后面左手
				areaid="5";
				EnterSkinDiseaseList();
				break;
			case R.id.right_arm_://后面右臂
				areaid="4";
				EnterSkinDiseaseList();
				break;
			case R.id.right_arm1_://后面右臂
				areaid="4";
				EnterSkinDiseaseList();
				break;
			case R.id.right_arm2_://后面右手
				areaid="5";
				EnterSkinDiseaseList();
				break;
			default:
				break;
			}
			
		}
		
		// Returning true for every action also keeps the regions' own click handling from running.
		return true;
	}
	
	/**
	 * Sends the stored disease and the areaid just set by onTouch as the extras "disease" and
	 * "areaid"; with no disease yet, no activity starts.
	 */
	private void EnterSkinDiseaseList() {
		if(disease != null){
			Intent intent =new Intent(context, SkinDiseaseListActivity.class);
			intent.putExtra("disease", disease);
			intent.putExtra("areaid", areaid);
			startActivity(intent);
		}else{
			Toast toast = Toast.makeText(context, "请先选择皮疹分类", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}
	}



}
