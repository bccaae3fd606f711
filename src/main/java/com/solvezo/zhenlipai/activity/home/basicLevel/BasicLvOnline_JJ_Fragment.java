/*
 * Shows the speaker profile of the online course held in OnlinePlayActivity.basicLvOnline:
 * description, portrait, name, job title, work unit and speciality. onActivityCreated reads the
 * course and binds the widgets only when it is present. A field that is null or too short leaves
 * its view with the layout's default text or image.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;

public class BasicLvOnline_JJ_Fragment extends BaseFragment {
	private View view;
	private TextView jz_tv, jsName_tv, jsJobTitle_tv, jsAddress_tv,jstv;
	private ImageView portrait_iv;
	private BasicLvOnline basicLvOnline;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.context = getActivity();
		view = inflater
				.inflate(R.layout.basiclevel_onlineplay_jj, container, false);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initInstance();
		// With no course set, the views are never looked up or filled, and the layout shows its
		// defaults.
		if (basicLvOnline != null) {
			initWidget();
			initData();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// Read from a static field, so OnlinePlayActivity must set it before this fragment's
		// activity is created.
		basicLvOnline = OnlinePlayActivity.basicLvOnline;
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		// 讲者简介
		jz_tv = (TextView) view.findViewById(R.id.basicLv_onLine_jj_js0);
		String jz = basicLvOnline.getDescription();
		if (jz != null && jz.length() > 0) {
			jz_tv.setText(jz);
		}

		// 讲者头像
		portrait_iv = (ImageView) view.findViewById(R.id.basicLv_onLine_jj_portrait);
		String portrait = basicLvOnline.getSmeta();
		if (portrait != null && portrait.length() > 0) {
			// A portrait value that lacks "http" anywhere gets the text "http" put in front of it
			// unchanged, with no separator added, before Glide loads it.
			if(!portrait.contains("http")){
				portrait = "http"+portrait;
			}
			GlideUtils.display(context, portrait_iv, portrait);
		}

		// 讲者名字
		jsName_tv = (TextView) view.findViewById(R.id.basicLv_onLine_jj_name);
		String name = basicLvOnline.getTruename();
		if (name != null && name.length() > 0) {
			jsName_tv.setText(name);
		}

		// 讲者职位
		jsJobTitle_tv = (TextView) view
				.findViewById(R.id.basicLv_onLine_jj_jobTitle);
		String jobTitle = basicLvOnline.getProfessional_title();
		if (jobTitle != null && jobTitle.length() > 0) {
			jsJobTitle_tv.setText(jobTitle);
		}

		// 讲者所在地址
		jsAddress_tv = (TextView) view
				.findViewById(R.id.basicLv_onLine_jj_jobAdd);
		String address = basicLvOnline.getWork_unit();
		// This check needs more than one character, whereas the earlier fields accept one, so a
		// single-character work unit is not shown.
		if (address != null && address.length() > 1) {
			jsAddress_tv.setText(address);
		}
		
		//讲者专长
		jstv = (TextView)view.findViewById(R.id.basicLv_onLine_jj_js1);
		String jsJS = basicLvOnline.getSpeciality();
		// A speciality must also have more than one character, or the layout's default text stays.
		if (jsJS != null && jsJS.length() > 1) {
			jstv.setText(jsJS);
		}
	}

	/**
	 * Adds nothing beyond the base class, since initWidget has already filled every view.
	 */
	@Override
	protected void initData() {
		super.initData();
	}

}
