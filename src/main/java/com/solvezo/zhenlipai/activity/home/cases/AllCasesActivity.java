/*
 * Lists the cases of one period, passed in as a parcelable list, on a screen built in code: a top
 * bar with a back link and a title over a ListView that fills the rest. onCreate reads the extras
 * before building the screen, since both the title and the inner adapter depend on arg and
 * allCases. CasesAdapter reads allCases from the activity directly, so rows and taps index the
 * same list.
 */
package com.solvezo.zhenlipai.activity.home.cases;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All cases of one period of the case home ("arg" 1 this week, 2 last week, 3 earlier), given as
 * "allCases". A row opens the case's course of disease, as on the case home.
 */
public class AllCasesActivity extends BaseActivity {

	private int arg;
	/**
	 * Empty by default, so a missing "allCases" extra yields an empty list rather than a null.
	 */
	private List<CasesInfo> allCases = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentData();
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Without the extra, arg is 1 and the title reads as this week's cases.
		arg = getIntent().getIntExtra("arg", 1);
		ArrayList<CasesInfo> list = getIntent().getParcelableArrayListExtra("allCases");
		if (list != null) {
			allCases = list;
		}
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setPadding(dp(12), dp(12), dp(12), dp(12));
		TextView back = new TextView(this);
		back.setText("返回");
		back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		back.setTextColor(Color.parseColor("#2280ff"));
		back.setOnClickListener(v -> finish());
		bar.addView(back);
		TextView title = new TextView(this);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setTextColor(Color.parseColor("#313131"));
		// 1 and 2 pick this week and last week; any other value, such as 3 or 0, gets the earlier
		// title.
		title.setText(arg == 1 ? "本周病例" : arg == 2 ? "上周病例" : "更早病例");
		// Zero width with weight 1 lets the title take all the width left after the back link and
		// centre itself within it.
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(bar);

		ListView listView = new ListView(this);
		listView.setAdapter(new CasesAdapter());
		listView.setOnItemClickListener((parent, view, position, id) -> {
			CasesInfo casesInfo = allCases.get(position);
			Intent intent = new Intent(AllCasesActivity.this, LookCourseDiseaseActivity.class);
			// A case with a patient is opened by patient id; one without a patient is opened by
			// case id.
			if (casesInfo.getPatient() != null)
				intent.putExtra("patientId", casesInfo.getPatient().getPatientId());
			else
				intent.putExtra("casesId", casesInfo.getCasesId());
			startActivity(intent);
		});
		// Zero height with weight 1 makes the list fill the space below the bar.
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	class CasesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return allCases.size();
		}

		@Override
		public Object getItem(int position) {
			return allCases.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is; every field is rewritten below, so it shows nothing
			// of its previous case.
			View layout = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.case_item_view, parent, false);
			CasesInfo casesInfo = allCases.get(position);
			TextView patient_name_tv = (TextView) layout.findViewById(R.id.patient_name_tv);
			TextView patient_gender_tv = (TextView) layout.findViewById(R.id.patient_gender_tv);
			TextView patient_age_tv = (TextView) layout.findViewById(R.id.patient_age_tv);
			TextView patient_id_tv = (TextView) layout.findViewById(R.id.patient_id_tv);
			TextView case_office_tv = (TextView) layout.findViewById(R.id.case_office_tv);
			TextView case_content_tv = (TextView) layout.findViewById(R.id.case_content_tv);
			TextView case_time_tv = (TextView) layout.findViewById(R.id.case_time_tv);
			try {
				Patient pa = casesInfo.getPatient();
				if (pa != null) {
					patient_name_tv.setText(pa.getName());
					// Sex 0 shows female, any other value male.
					patient_gender_tv.setText(pa.getSex() == 0 ? "女" : "男");
					patient_age_tv.setText(CalendarUtils.getAge(pa.getBirthday()));
					patient_id_tv.setText(pa.getNum());
					if (!TextUtils.isEmpty(pa.getDepartment())) {
						case_office_tv.setVisibility(View.VISIBLE);
						case_office_tv.setText(pa.getDepartment());
					} else {
						case_office_tv.setVisibility(View.GONE);
					}
				} else {
					// With no patient, the row shows a placeholder name and blanks the other
					// patient fields and the department.
					patient_name_tv.setText("无患者");
					patient_gender_tv.setText("");
					patient_age_tv.setText("");
					patient_id_tv.setText("");
					case_office_tv.setVisibility(View.GONE);
				}
				if (casesInfo.getTextFiles() != null) {
					case_content_tv.setText("最新诊断:" + casesInfo.getTextFiles().getMessage());
				} else {
					case_content_tv.setText("最新诊断:");
				}
				String date = casesInfo.getCreateDate();
				// The last three characters of the create date are dropped before the visit
				// suffix, so a 19-character value keeps its first 16; a value of three characters
				// or fewer shows nothing.
				if (!TextUtils.isEmpty(date) && date.length() > 3) {
					case_time_tv.setText(date.substring(0, date.length() - 3) + "  就诊");
				} else {
					case_time_tv.setText("");
				}
			} catch (Exception e) {
				// An exception while binding is only printed, leaving the row with whatever fields
				// were set before it.
				e.printStackTrace();
			}
			return layout;
		}
	}
}
