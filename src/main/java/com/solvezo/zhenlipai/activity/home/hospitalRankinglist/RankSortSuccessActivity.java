/*
 * Shows the hospital list received from the previous screen and lets the user close the screen or
 * share a link. Intent extras are read first, then the adapter is built from them. When a share
 * completes, a worker thread may request points from the server. The result is then checked on the
 * UI thread.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankSortSuccessAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSortBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Sharemsg;

import java.util.ArrayList;
import java.util.HashMap;

public class RankSortSuccessActivity extends BaseActivity implements View.OnClickListener{
	private ListView listView;
	private String shareUrl;
	private Sharemsg sharemsg;
	/**
	 * Replaced in getIntentData by the intent's parcelable list, so this empty list only lasts
	 * until onCreate runs.
	 */
	private ArrayList<HosSortBean> items = new ArrayList<HosSortBean>();
	/**
	 * Written by the share worker thread and read on the UI thread afterwards; each completed
	 * share resets it to 0 first.
	 */
	private int integral = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_sortsuccess_activity);
		// Must run before initWidget, because the adapter built there takes items read from the
		// intent.
		getIntentData();
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		shareUrl = getIntent().getStringExtra("shareUrl");
		sharemsg = getIntent().getParcelableExtra("sharemsg");
		items = getIntent().getParcelableArrayListExtra("hosSortlist");
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		//返回按钮
		ImageView back_iv = (ImageView)findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.gdl_blue_back);
		back_iv.setVisibility(View.VISIBLE);
		//标题
		TextView title_tv = (TextView)findViewById(R.id.title);
		title_tv.setText("排列成功");
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);
		listView = (ListView)findViewById(R.id.listview);
		listView.setAdapter(new RankSortSuccessAdapter(context, items));
	}

	@Override
    @Instrumented
	public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The back icon and button1_tv both just close the screen; button2_tv opens the share
        // dialog.
        switch (view.getId()) {
		case R.id.btn1_iv:
			this.finish();
			break;
		case R.id.button1_tv:
			this.finish();
			break;
		case R.id.button2_tv:
			
			// With no share message in the intent, tapping share does nothing at all.
			if(sharemsg != null)
			{
				ShareDialog shareDialog = new ShareDialog(context);
				shareDialog.setTitle(sharemsg.getSharetitle());//分享标题
				shareDialog.setMessage(sharemsg.getSharedesc());//分享内容
				// The link comes from the separate shareUrl extra, not from sharemsg.
				shareDialog.setUrl(shareUrl);//分享网址
				shareDialog.setImageUrl(sharemsg.getShareimg());//分享图片地址
				shareDialog.setCallback(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {
						
					}
					@Override
					public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
						// The points request is a network call, so it runs off the main thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								integral = 0;
								try{
									if(platform != null)
									{
										// Points are requested only when at least ten entries were
										// passed in and the platform id equals 5. For example, a
										// share of a nine-entry list leaves integral at 0.
										if(items.size() >= 10 && platform.getId() == 5 )
										{
											UserBusinessImpl umbl = UserBusinessImpl.getInstance(context);
											// The returned count is kept in the field so the
											// UI-thread check in finally can read it.
											integral = umbl.plusIntegral2Http(userId, token, 14);
										}
									}
									
								}catch(Exception ex)
								{
									ex.printStackTrace();
								}finally
								{
									// This runs even if the request threw. Integral then stays 0,
									// so only a positive result is logged.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if(integral > 0){
												Log.i("本次分享获得===",integral+"积分");
											}
										}
									});
								}
								
							}
						}).start();
						
					}
					@Override
					public void onCancel(Platform platform, int i) {

					}
				});
				shareDialog.show();
			}
			break;
		default:
			break;
		}

	}

}
