/*
 * Hosts the compliance home screen: a single CTHomeFragment in a container with a two-item bottom
 * bar. onCreate loads userId and token from shared preferences, adds and shows the home fragment,
 * then wires the two bottom items. Tapping the first item greys both items and highlights home;
 * tapping the second opens the forum screen for a fixed section and leaves the tab state
 * unchanged. The hide/show block after the switch compares index with mCurTabId, and here both are
 * only ever set to 0.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.fragment.CTHomeFragment;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircleConcentrationAreaAvtivity;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.MediEncycloMainActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

/**
 * 
 * 合规首页
 *
 */
public class CTNewMainActivity extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = MediEncycloMainActivity.class.getSimpleName();
	private CTHomeFragment mHomeFragment;

	private TextView text02;
	private TextView text01;
	private ImageView iv01;
	private ImageView iv02;
	/**
	 * Indexed by index and mCurTabId; it holds just the home fragment, so the only valid index is
	 * 0.
	 */
	private Fragment[] fragments;
	public int mCurTabId;
	private int index;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before any content is added, so it comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_main_activity);

		initInstance();

		prepareFragment();
		setupFragment();// 初始化Fragement
		prepareView();
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// Replacing the stored intent lets later getIntent calls see the intent that relaunched
		// this activity.
		setIntent(intent);
	}

	/** 初始化实例
	*/
	@Override
	protected void initInstance() {
		// Reads its own context, userId and token here without calling the base initInstance.
		context = this;
		spu = SharedPreferenceUtil.getInstance(context);
		userId = spu.loadIntPrefer("userId");
		token = spu.loadStrPrefer("token");
	}

	/**
	 * 初始化碎片
	 *
	 */
	private void prepareFragment() {
		mHomeFragment = new CTHomeFragment();
		fragments = new Fragment[] {mHomeFragment };
	}

	private void prepareView() {
		text01 = (TextView) findViewById(R.id.tv01);
		text02 = (TextView) findViewById(R.id.tv02);
		iv01 = (ImageView) findViewById(R.id.img01);
		iv02 = (ImageView) findViewById(R.id.img02);
		findViewById(R.id.channel01).setOnClickListener(this);
		findViewById(R.id.channel02).setOnClickListener(this);
	}

	private void setupFragment() {
		// Adds the home fragment on every onCreate, so it is showing before any bottom item is
		// tapped.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mHomeFragment).show(mHomeFragment)
				.commit();// 默认显示第一个页面
	}

	/**
	 * 重置底部
	 *
	 */
	private void reviewBottom() {
		// Both items are reset to grey first, so only the item set afterwards in onClick is
		// highlighted.
		iv01.setImageResource(R.drawable.ct_main_home_grey);
		iv02.setImageResource(R.drawable.ct_main_communication_grey);
		text01.setTextColor(0xffa5acb5);
		text02.setTextColor(0xffa5acb5);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.channel01:
			reviewBottom();
			index = 0;
			iv01.setImageResource(R.drawable.ct_main_home_blue);
			text01.setTextColor(0xff2280ff);
			break;
		
		case R.id.channel02:
			Intent cm = new Intent(CTNewMainActivity.this,ForumCircleConcentrationAreaAvtivity.class);
			cm.putExtra("SectionName", "规培");
			// The section name and id 18 tell the forum screen which section to open.
			cm.putExtra("sectionid", 18);
			startActivity(cm);
				break;
		}

		// A transaction is only built when the chosen tab differs from the shown one, which hides
		// the old fragment and shows the new one.
		if (mCurTabId != index) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[mCurTabId]);
			// Adding only when the fragment is not yet attached avoids adding the same fragment to
			// the container twice.
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index]);
			}
			trx.show(fragments[index]).commit();
		}
		// Records the shown tab so the next tap can hide the right fragment.
		mCurTabId = index;
	}

}
