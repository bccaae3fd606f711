/*
 * Shows one hospital passed in through the Intent, fills its header views, then loads its
 * departments from the network into a list. onCreate calls getIntentData, initInstance, initWidget
 * and initData in that order, because the adapter and the header views read the hospital that
 * getIntentData stores. The departments field is shared: a worker thread replaces it, and the UI
 * thread then hands it to the adapter. Clicks open the summary screen, show or hide the call
 * panel, or open the dialer. An OK result for request code 1 adjusts the support and score counts
 * locally and reloads the departments.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.good_doctor_list.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLBestdepDepAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * 总院详情界面
 * 
 */
public class BDhospitalDetialActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Stays null when the "hospital" extra is absent; the header fill and most click branches
	 * check for this.
	 */
	private GDLHospitalOrDep hospital;
	private GDLBusiness business;
	/**
	 * Starts as the empty list the adapter is built with. getDepartments swaps in the fetched
	 * list, which may be null.
	 */
	private List<Department> departments = new ArrayList<Department>();
	/**
	 * Stays 0 when no hospital extra arrives, and is still sent to the department request.
	 */
	private int hospitalId;

	private TextView hosiptal_tv;
	private TextView summary_tv;
	private TextView grade_tv;
	private TextView supportNum_tv;
	private TextView score_tv;
	private TextView location;

	private ListView listview;

	private GDLBestdepDepAdapter depAdapter;

	private ImageView call_iv;
	//加载
	private ProgressBar load_pg;
	private TextView load_tv;
	
	/** 点击电话图标后，弹出窗中的控件 */
	private RelativeLayout call_Layout;
	private TextView call_number_tv;
	private TextView call_cancle_tv;

	/**
	 * The order of the four init calls matters: initWidget needs the views' layout, and initData
	 * needs business from initInstance.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdl_bestdep_hospital_detial_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	/**
	 * 获取Intent数据信息
	 */
	@Override
	protected void getIntentData() {
		super.getIntentData();
		hospital = getIntent().getParcelableExtra("hospital");
		if (hospital != null) {
			hospitalId = hospital.getHsOrdepId();
		}
	}

	/**
	 * 初始化成员变量
	 */
	@Override
	protected void initInstance() {
		super.initInstance();
		business = GDLBusinessImpl.getInstance(context);
		// The adapter first shares the empty departments list; later results reach it through
		// setList.
		depAdapter = new GDLBestdepDepAdapter(context, departments,
				hospital != null ? hospital.getHospitalName() : null);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initWidget() {
		super.initWidget();
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.toplayout);
		linearLayout.setBackgroundColor(Color.WHITE);

		ImageView img = (ImageView) findViewById(R.id.btn1_iv);
		img.setVisibility(View.VISIBLE);
		img.setImageResource(R.drawable.icon_standard_back);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("医院详情");
		title.setTextColor(0xff313131);

		hosiptal_tv = (TextView) findViewById(R.id.hosiptal_tv);

		summary_tv = (TextView) findViewById(R.id.summary_tv);
		summary_tv.setOnClickListener(this);

		grade_tv = (TextView) findViewById(R.id.grade_tv);
		supportNum_tv = (TextView) findViewById(R.id.supportnum_tv);
		score_tv = (TextView) findViewById(R.id.score_tv);
		location = (TextView) findViewById(R.id.location_tv);
		location.setOnClickListener(this);

		call_iv = (ImageView) findViewById(R.id.call_iv);
		call_iv.setOnClickListener(this);
		call_Layout = (RelativeLayout) findViewById(R.id.call_rl);
		call_Layout.setOnClickListener(this);
		call_number_tv = (TextView) findViewById(R.id.call_number);
		call_number_tv.setOnClickListener(this);
		call_cancle_tv = (TextView) findViewById(R.id.call_cancle);
		call_cancle_tv.setOnClickListener(this);

		// Without a hospital the header views keep their layout text, and setHospitalGrade is
		// never called.
		if (hospital != null) {
			setViewData(hosiptal_tv, hospital.getHospitalName());
			setHospitalGrade();
			setViewData(supportNum_tv, hospital.getSupportNum() + "人支持");
			setViewData(score_tv, hospital.getHsOrdepScore() + "分");
			setViewData(location, hospital.getHospitalAddress());
			setViewData(call_number_tv, hospital.getHospitalCall());
		}
		
		load_pg = (ProgressBar) findViewById(R.id.load_pg);
		load_tv = (TextView) findViewById(R.id.load_tv);
		
		listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(depAdapter);
	}
	
	/**
	 * Null, empty and the literal text "null" all display as 暂无. For example, an address of "null"
	 * shows 暂无, not the word null.
	 */
	private void setViewData(TextView view, String value) {
		if (value == null || value.equals("") || value.equals("null")) {
			view.setText("暂无");
		} else {
			view.setText(value);
		}
	}

	// <!--医院等级：-1未知，0：一级甲等，1：一级乙等，2：一级丙等，3：二级甲等，4：二级乙等，5：二级丙等，6：三级特等，7：三级甲等，8：三级乙等，9：三级丙等 10：一级未定等 11：二级未定等 12：三级未定等-->
	private void setHospitalGrade() {
		String grade = hospital.getHospitalGrade();
		switch (grade) {
		case "0":
			grade_tv.setText("一级甲等");
			break;
		case "1":
			grade_tv.setText("一级乙等");
			break;
		case "2":
			grade_tv.setText("一级丙等");
			break;
		case "3":
			grade_tv.setText("二级甲等");
			break;
		case "4":
			grade_tv.setText("二级乙等");
			break;
		case "5":
			grade_tv.setText("二级丙等");
			break;
		case "6":
			grade_tv.setText("三级特等");
			break;
		case "7":
			grade_tv.setText("三级甲等");
			break;
		case "8":
			grade_tv.setText("三级乙等");
			break;
		case "9":
			grade_tv.setText("三级丙等");
			break;
		case "10":
			grade_tv.setText("一级未定等");
			break;
		case "11":
			grade_tv.setText("二级未定等");
			break;
		case "12":
			grade_tv.setText("三级未定等");
			break;
		case "-1":
			grade_tv.setText("未知");
			break;
		// Any code outside the list, such as "13", hides the grade view instead of showing text.
		default:
			grade_tv.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		super.initData();
		// A result of 0 from note_Intent means no network. The load is skipped, so the progress
		// bar stays visible and the list stays empty.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "当前网络不可用，请检查网络连接",
					Toast.LENGTH_SHORT).show();
		} else {
			getDepartments();
		}
	}

	/**
	 * 获取科室信息
	 */
	private void getDepartments() {
		// The network call runs on a new thread so that it does not block the UI thread. Views are
		// touched only inside runOnUiThread.
		new Thread(() -> {
			try {
				// If this throws, departments keeps its previous value, so the list shown
				// afterwards is the old one or the initial empty list.
				departments = business.getHospitalDeps2Http(userId, token,hospitalId);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Running in finally means the progress bar is hidden after a failure as well as
				// after a success. The check skips the UI work once the activity is finishing or
				// destroyed.
				if (!isFinishing()&& !isDestroyed()) {// activity未被销毁
					runOnUiThread(() -> {
						load_pg.setVisibility(View.GONE);
						// A null or empty result hides the list and shows load_tv in its place.
						if (departments != null && departments.size() > 0) {
							listview.setVisibility(View.VISIBLE);
							depAdapter.setList(departments);
							depAdapter.notifyDataSetChanged();
							load_tv.setVisibility(View.GONE);
						}else{
							listview.setVisibility(View.GONE);
							load_tv.setVisibility(View.VISIBLE);
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn1_iv) {
			finish();
		} else if (id == R.id.summary_tv) {
			// The summary is shown only if it is non-empty and is not the text "null". It goes to
			// BDSummaryActivity as the "url" extra, with the hospital name as "name".
			if (hospital != null && hospital.getHsOrdepSummary() != null
					&& !hospital.getHsOrdepSummary().equals("")
					&& !hospital.getHsOrdepSummary().equals("null")) {
				Intent intent2 = new Intent(context,
						BDSummaryActivity.class);
				intent2.putExtra("name", hospital.getHospitalName());
				intent2.putExtra("url", hospital.getHsOrdepSummary());
				startActivity(intent2);
			}
		} else if (id == R.id.location_tv) {
			// Both coordinate strings must be non-null. Each is parsed separately, so one bad
			// value does not stop the other from being logged; the parsed values are only logged.
			if (hospital != null && hospital.getLocationJing() != null
					&& hospital.getLoctionWei() != null) {
				try {
					double wei = Double.parseDouble(hospital.getLoctionWei());
					Log.i("getLoctionWei()纬度：",hospital.getLoctionWei());
					Log.i("wei纬度：",""+wei);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					double jing = Double.parseDouble(hospital.getLocationJing());
					Log.i("getLocationJing()经度：",hospital.getLocationJing());
					Log.i("jing：",""+jing);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} else if (id == R.id.call_iv) {
			// The call panel stays visible until its background, the cancel text or an empty
			// number hides it.
			call_Layout.setVisibility(View.VISIBLE);
		} else if (id == R.id.call_rl) {
			call_Layout.setVisibility(View.GONE);
		} else if (id == R.id.call_number) {
			String number = hospital.getHospitalCall();
			if (number != null && !"".equals(number.trim())
					&& !"null".equals(number.trim())) {
				// ACTION_DIAL opens the dialer with the number filled in, so the user still has to
				// press call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + number));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				// An empty number, or one that is "null" after trimming, closes the panel instead
				// of opening the dialer.
				call_Layout.setVisibility(View.GONE);
				Log.i("服务电话号码", "字符串不能为空！");
			}
		} else if (id == R.id.call_cancle) {
			call_Layout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Counts that fail to parse count as 0. With "isadd" 0, a support of "5" becomes "4",
			// but a count already at 0 stays 0, so it never goes negative. With "isadd" 1, both
			// counts go up by one. A missing extra (-1) leaves both unchanged, though the views and
			// list are still refreshed.
			if (resultCode == RESULT_OK) {

				int support = 0;
				int score = 0;
				try {
					support = Integer.parseInt(hospital.getSupportNum());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					score = Integer.parseInt(hospital.getHsOrdepScore());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// -1 marks "no result data", which leaves both counts as they are.
				int intExtra = -1;
				if (data != null) {
					intExtra = data.getIntExtra("isadd", -1);
				}

				if (intExtra == 0) {// 取消->减少
					if (support > 0) {
						hospital.setSupportNum(String.valueOf(support - 1));
					}
					if (score > 0) {
						hospital.setHsOrdepScore(String.valueOf(score - 1));
					}
				} else if (intExtra == 1) {// 增加
					hospital.setSupportNum(String.valueOf(support + 1));
					hospital.setHsOrdepScore(String.valueOf(score + 1));
				}

				// The views are refreshed from the hospital object, so they show the adjusted
				// values, or the unchanged strings when the extra was missing.
				setViewData(supportNum_tv, hospital.getSupportNum() + "人支持");
				setViewData(score_tv, hospital.getHsOrdepScore() + "分");

				// The department list is fetched again after a change, and the same loading path
				// updates the list or load_tv.
				getDepartments();
			}

			break;
		default:
			break;
		}

	}
}
