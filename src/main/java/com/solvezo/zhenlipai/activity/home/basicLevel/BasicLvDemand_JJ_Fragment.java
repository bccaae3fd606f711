package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;

/**
 * 简介 tab of the on-demand player: the speaker's introduction, portrait, name, title, work place
 * and speciality, read from DemandPlayActivity.basicLvDemand.
 */
public class BasicLvDemand_JJ_Fragment extends BaseFragment {
	private View view;
	private BasicLvDemand basicLvDemand;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.context = getActivity();
		view = inflater.inflate(R.layout.basiclevel_onlineplay_jj, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initInstance();
		// With no current item, nothing is bound and the layout's default texts stay.
		if (basicLvDemand != null) {
			initWidget();
		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		basicLvDemand = DemandPlayActivity.basicLvDemand;
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		setText(R.id.basicLv_onLine_jj_js0, basicLvDemand.getDescription());
		String portrait = basicLvDemand.getPortrait();
		if (portrait != null && portrait.length() > 0) {
			if (!portrait.contains("http")) {
				portrait = "http://" + portrait;
			}
			GlideUtils.display(context, (ImageView) view.findViewById(R.id.basicLv_onLine_jj_portrait), portrait);
		}
		setText(R.id.basicLv_onLine_jj_name, basicLvDemand.getName());
		setText(R.id.basicLv_onLine_jj_jobTitle, basicLvDemand.getJobTitle());
		setText(R.id.basicLv_onLine_jj_jobAdd, basicLvDemand.getAddress());
		setText(R.id.basicLv_onLine_jj_js1, basicLvDemand.getSpeciality());
	}

	/**
	 * A null or empty value leaves the layout's default text in place.
	 */
	private void setText(int id, String value) {
		if (value != null && value.length() > 0) {
			((TextView) view.findViewById(id)).setText(value);
		}
	}
}
