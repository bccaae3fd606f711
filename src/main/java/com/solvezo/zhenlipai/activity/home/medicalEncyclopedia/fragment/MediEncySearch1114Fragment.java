/*
 * Serves as the search entry page of the medical encyclopedia: a search bar whose hint depends on
 * the typenum argument, plus four shortcut entries, each opening its own activity. typenum is read
 * once in initInstance and then passed on as an intent extra to some of those screens.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.AdminActivity;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity.CommonlyUsedDrugsActivity;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity.LastUpdateDrugActivity;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity.SearchActivity;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity.SearchHistoryActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;

public class MediEncySearch1114Fragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout rl_searchlay01;
	private TextView search_01,search_02,search_03,search_04;
	private TextView search_tv;
	private int  typenum;
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mediency_searchn, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initInstance();
		initWidget();
	}
	/**
	 * Must run before initWidget, which picks the hint from typenum; arguments must be set, and a
	 * missing key reads as 0.
	 */
	@Override
	protected void initInstance() {
		//0是通用名 1是适应症
		typenum = getArguments().getInt("typenum");
		Log.i("typenum","typenum:"+ typenum);
	}
	@Override
	protected void initWidget() {
		Log.i("userId","userId="+ userId);
		Log.i("userId","token="+ token);
		search_tv = (TextView) getView().findViewById(R.id.search_tv);
		// Only 1 gives the indication hint; 0 and any other value get the generic-name and
		// ingredient hint.
		if(typenum==1){
			search_tv.setText("输入适应症");
		}else{
			search_tv.setText("输入通用名、成分");
		}
		rl_searchlay01 = (RelativeLayout) getView().findViewById(R.id.rl_searchlay01);
		rl_searchlay01.setOnClickListener(this);
		search_01 = (TextView) getView().findViewById(R.id.search_001);
		search_01.setOnClickListener(this);
		search_02 = (TextView) getView().findViewById(R.id.search_002);
		search_02.setOnClickListener(this);
		search_03 = (TextView) getView().findViewById(R.id.search_003);
		search_03.setOnClickListener(this);
		search_04 = (TextView) getView().findViewById(R.id.search_004);
		search_04.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;

		// Only the search bar, search_001 and search_004 pass typenum; the commonly used drugs and
		// admin screens open with no extras.
		switch (v.getId()) {
			case R.id.search_001:
				// Each case builds a fresh intent for its own screen; taps on any view not listed
				// below do nothing.
				intent= new Intent(context, LastUpdateDrugActivity.class);
				intent.putExtra("typenum", typenum);
				startActivity(intent);
				break;
			case R.id.search_002:
				intent= new Intent(context, CommonlyUsedDrugsActivity.class);
				startActivity(intent);
				break;
			case R.id.search_003:
				intent= new Intent(context, AdminActivity.class);
				startActivity(intent);
				break;
			case R.id.search_004:
				intent= new Intent(context, SearchHistoryActivity.class);
				intent.putExtra("typenum", typenum);
				startActivity(intent);
				break;
			case R.id.rl_searchlay01:
			 intent= new Intent(context, SearchActivity.class);
			 intent.putExtra("typenum", typenum);
			 startActivity(intent);
				break;
		}
	}

	private void showToast(String toast) {
		Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
	}
}
