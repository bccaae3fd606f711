/*
 * Shows four tappable areas. Two of them open FreePlatformOccupancyActivity with a title and an
 * "ischeck" flag, which is false for the doctor area and true for the hospital area. The other two
 * open FreePlatformExhibitionActivity with a title and a "plattype" value, 0 for doctors and 1 for
 * hospitals, which that activity reads to choose its adapter.
 */
package com.solvezo.zhenlipai.activity.home.freePractice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

/**
 * 免费会诊开户界面
 *
 */
public class FreePlatformFragment extends Fragment implements View.OnClickListener {
	private Context context;
	private View view;
	private RelativeLayout layDoctor; // 我是医生
	private RelativeLayout layHospital; // 我是医院
	private LinearLayout layHosiLook; // 医院展示平台
	private LinearLayout layDoctLook; // 医生展示平台
	
	private SharedPreferenceUtil spu;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取Fragment布局文件
		view = inflater.inflate(R.layout.free_platform, container, false);
		context = getActivity();

		initInstance();
		initWidget();

		return view;
	}

	private void initInstance() {
		spu = SharedPreferenceUtil.getInstance(context);
		
	}

	/**
	 * The view must be inflated first, because every lookup is made on it.
	 */
	private void initWidget() {
		layDoctor = (RelativeLayout) view.findViewById(R.id.lay_doctor);
		layHospital = (RelativeLayout) view.findViewById(R.id.lay_hospital);
		layDoctLook = (LinearLayout) view.findViewById(R.id.lay_doct_look);
		layHosiLook = (LinearLayout) view.findViewById(R.id.lay_hosi_look);
	
		layDoctor.setOnClickListener(this);
		layHospital.setOnClickListener(this);
		layDoctLook.setOnClickListener(this);
		layHosiLook.setOnClickListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Each case builds a new intent with its own extras; taps on any other view start nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent =null;
		switch (v.getId()) {
		case R.id.lay_doctor:     //我要开户医生
			intent = new Intent(context, FreePlatformOccupancyActivity.class);
			intent.putExtra("title", "医生入驻");
			intent.putExtra("ischeck", false);
			startActivity(intent);
			break;
			
		case R.id.lay_hospital:     //我要开户医院
			intent = new Intent(context, FreePlatformOccupancyActivity.class);
			intent.putExtra("title", "医院入驻");
			intent.putExtra("ischeck", true);
			startActivity(intent);
			break;
			
		case R.id.lay_doct_look:   //医生展示平台
			intent = new Intent(context, FreePlatformExhibitionActivity.class);
			intent.putExtra("title", "医生展示平台");
			// In FreePlatformExhibitionActivity, plattype 0 selects the doctor adapter.
			intent.putExtra("plattype", 0);
			startActivity(intent);
			break;
			
		case R.id.lay_hosi_look:  //医院展示
			intent = new Intent(context, FreePlatformExhibitionActivity.class);
			intent.putExtra("title", "医院展示平台");
			// Any plattype other than 0 selects the non-doctor adapter there; 1 is used for
			// hospitals.
			intent.putExtra("plattype", 1);
			startActivity(intent);
			break;
		
		}
	}
}
