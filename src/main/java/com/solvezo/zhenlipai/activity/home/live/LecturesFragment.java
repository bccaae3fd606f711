/*
 * Lists lecture catalogs and, under them, lectures for each catalog with the current user's
 * sign-up status, loaded in two chained background steps. onActivityCreated runs initInstance
 * (business objects, user, adapter, broadcast registration), then initWidget, then initData.
 * initData fetches catalogs with an MD5-signed request, and on the main thread either passes them
 * to the adapter and starts getVideos, or shows a failure or "no lectures" message. getVideos
 * fetches each catalog's lectures, sets their sign-up status and appends them to demands before
 * showing them. A "refreshLectures" broadcast marks a matching lecture as signed up, and the
 * receiver is unregistered in onDestroy.
 */
package com.solvezo.zhenlipai.activity.home.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.LiveJZAdapter;
import com.solvezo.zhenlipai.business.LiveBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.LiveBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.User;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LecturesFragment extends BaseFragment {
	
	private static final String APPKEY = "YOUR_APP_KEY";
	
	private ListView listView;
	
	private LiveJZAdapter adapter;
	
	private UserBusiness userBusiness;
	private LiveBusiness liveBusiness;
	
	/**当前用户****/
	private User user;
	/**直播目录**/
	private List<Map<String, String>> catalogs = new ArrayList<Map<String,String>>();
	/**点播课程**/	
	private List<BasicLvDemand> demands = new ArrayList<BasicLvDemand>();
	
	private ProgressBar loading_pb;
	private TextView loading_tv;
	
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		
		// Set here because initInstance and both worker threads use context, the threads by
		// casting it to Activity to reach runOnUiThread.
		context = getActivity();
		view = inflater.inflate(R.layout.live_jz, container, false);
		
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initInstance();
		initWidget();
		initData();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(broadcastReceiver != null)
			context.unregisterReceiver(broadcastReceiver);
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		//请求数据
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//获取目录
				final boolean[] failed = {false};
				try {
					long timestamp = System.currentTimeMillis()/1000;
					String temp = "timestamp="+timestamp+"&appkey="+APPKEY;
					String signature = md5(temp);
					
					catalogs = liveBusiness.getCatalogs2http(timestamp, signature);
				} catch (Exception e) {
					e.printStackTrace();
					failed[0] = true;
				}finally{
					
					((Activity)context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							// Tells a thrown request ("加载失败") apart from an empty result ("暂无讲座");
							// only a non-empty list moves on to loading lectures, so getVideos
							// always has at least one catalog.
							if(catalogs != null && catalogs.size() > 0){
								
								adapter.setCatalogs(catalogs);
								adapter.notifyDataSetChanged();
								// Called on the main thread, getVideos starts a second worker
								// thread, so lectures are requested only after the catalogs are
								// known.
								getVideos();
							}else{
								loading_pb.setVisibility(View.GONE);
								loading_tv.setText(failed[0] ? "加载失败" : "暂无讲座");
							}
						}
					});
				}
			}
		}).start();
	}
	
	private void getVideos(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				List<BasicLvDemand> lvDemands;
				int id;
				int isDemandSignUp=0;
				int isLiveSignUp=0;
				
				try {
					// An exception in any catalog ends the loop through the catch, but lectures
					// already added to demands are still shown.
					for(int i=0;i<catalogs.size();i++){
						id = Integer.parseInt(catalogs.get(i).get("id"));
						
						lvDemands = liveBusiness.getLectures2Http(id, 0, 4, 0, 0);
						
						if(lvDemands != null && lvDemands.size()>0){
							
							for(int j=0;j<lvDemands.size();j++){ 
								// The status is first checked with the live id, and only a result
								// of 0 triggers a check with the lecture's own id, which then
								// overwrites it. E.g. live 1 gives status 1 with no second call;
								// live 0 and demand 1 gives status 1.
								isLiveSignUp = liveBusiness.isSignUp(userId, token, lvDemands.get(j).getId_online());
								lvDemands.get(j).setSignUpStatus(isLiveSignUp);
								if(isLiveSignUp == 0){
									//判断是否报名
									isDemandSignUp = liveBusiness.isSignUp(userId, token, lvDemands.get(j).getId());
									lvDemands.get(j).setSignUpStatus(isDemandSignUp);
								}
							}
							demands.addAll(lvDemands);
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					
					((Activity)context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							loading_pb.setVisibility(View.GONE);
							loading_tv.setVisibility(View.GONE);
							// Both loading views are hidden even when no lectures were found, so
							// the list then shows only the catalogs.
							if(demands.size() > 0){								
								adapter.setVideos(demands);
								adapter.notifyDataSetChanged();
							}
						}
					});
				}
				
			}
		}).start();
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		
		userBusiness = UserBusinessImpl.getInstance(context);
		liveBusiness = LiveBusinessImpl.getInstance(context);
		
		// If the user lookup throws, the error is only logged and the adapter is built with
		// whatever user holds.
		try {
			
			user = userBusiness.getUserById(userId);
			user.setUserID(userId);
			user.setToken(token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		adapter = new LiveJZAdapter(context, spu, user,userBusiness,liveBusiness,catalogs);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("refreshLectures");
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// fragment.
		context.registerReceiver(broadcastReceiver, filter);
		
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		listView = (ListView) view.findViewById(R.id.live_jz_lv);
		listView.setAdapter(adapter);
		
		loading_pb = (ProgressBar) view.findViewById(R.id.loading_pb);
		loading_tv = (TextView) view.findViewById(R.id.loading_tv);
	}
	
	/**广播接收者  未报名的 刷新报名状态*/
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("refreshLectures") && intent!=null){
				
				// Only the first lecture whose id matches the broadcast one is marked as signed up
				// (status 1), and the list is redrawn even when none match.
				BasicLvDemand lecture = (BasicLvDemand) intent.getParcelableExtra("lectures");
				for(BasicLvDemand demand : demands){
					if(demand.getId() == lecture.getId()){
						demand.setSignUpStatus(1);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * Same hex MD5 as in the department screen: each byte is masked to 0..255 and padded to two
	 * lowercase hex digits.
	 */
	private String md5(String temp)throws Exception{
		
		MessageDigest diagest = MessageDigest.getInstance("MD5");
		byte[] bt = diagest.digest(temp.getBytes("UTF-8"));
		
		StringBuilder sb = new StringBuilder(bt.length*2);
		for(int i=0;i<bt.length;i++){
			int v = bt[i] & 0xFF;
			if(v<16)
				sb.append("0");
			sb.append(Integer.toString(v, 16));
		}
		return sb.toString();
	}
	
}
