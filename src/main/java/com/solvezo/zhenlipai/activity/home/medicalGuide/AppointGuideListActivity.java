/*
 * Hosts a guide list fragment under a title taken from the launching intent, and switches between
 * that list and a no-results message. onCreate reads the intent extras first, then binds the
 * widgets, then installs a GuideListFragment built from the GuideInfo extra. The fragment reports
 * through OnLoadDataListener whether it found data. The activity then shows either the fragment
 * container or a message that names the title.
 */
package com.solvezo.zhenlipai.activity.home.medicalGuide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalGuide.fragment.GuideListFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.model.GuideInfo;

public class AppointGuideListActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back_iv;
	private TextView title_tv,nodata_tv;
	private RelativeLayout fragment_layout;
	private GuideListFragment guideListFragment;
	private GuideInfo mGuideInfo = null;
	private String titleName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appoint_guide_activity);
		// Order matters here: initWidget sets the heading from titleName, so the extras must be
		// read before it runs.
		getIntentData();
		initWidget();
		initDefaultFragment();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		mGuideInfo = getIntent().getParcelableExtra("GuideInfo");
		titleName=getIntent().getStringExtra("titleName");
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		back_iv = (ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		fragment_layout=(RelativeLayout) findViewById(R.id.fragment_layout);
		nodata_tv=(TextView) findViewById(R.id.nodata_tv);
		// When there is no titleName extra, the layout's default heading text stays in place.
		if (!TextUtils.isEmpty(titleName)) {
			title_tv.setText(titleName);
		}
	}

	private void initDefaultFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		guideListFragment = (GuideListFragment) GuideListFragment.newInstance(mGuideInfo);
		// This callback runs after the fragment loads. It uses nodata_tv and fragment_layout,
		// which initWidget has already bound.
		guideListFragment.setOnLoadDataListener(new GuideListFragment.OnLoadDataListener() {
			
			@Override
			public void loadData(boolean isData) {
				if (isData) {
					nodata_tv.setVisibility(View.GONE);
					fragment_layout.setVisibility(View.VISIBLE);
				}else{
					nodata_tv.setVisibility(View.VISIBLE);
					nodata_tv.setText("未查询到与\"" + titleName + "\"相关的文献");
					fragment_layout.setVisibility(View.GONE);
				}
				
			}
		});
		fragmentTransaction.replace(R.id.fragment_layout, guideListFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;

		default:
			break;
		}
	}

}
