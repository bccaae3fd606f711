/*
 * Shows four education slots, filled from the list passed in the "edu" extra, and sends the edited
 * slots to the server. initInstance must run before initWidget, because the adapter it builds is
 * attached to the list view there. initData refreshes school data from the server at most once per
 * calendar date. On submit, onClick turns the slots that have a school into a JSON array in
 * JsonString, and saveInfo posts it on a worker thread. On success the activity returns the chosen
 * school name and the rebuilt entry list to its caller.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.All3LevelHospital;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.Conn;
import com.solvezo.zhenlipai.adapter.EducationBackgroundAdapter;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GraduateAcademyInfo;
import com.solvezo.zhenlipai.common.entites.NfourInfo;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraduatedFromActivity extends BaseActivity implements View.OnClickListener {
	private TextView title, btn1_tv, btn2_tv;
	/**
	 * Always four entries after initInstance; the list index equals the entry's education level,
	 * and saveInfo reads indices 0 to 3 directly.
	 */
	private List<GraduateAcademyInfo> educationList = new ArrayList<>();
	private EducationBackgroundAdapter edAdapter;
	private ExpandFullListView mMylistview;
	/**
	 * JsonString is written by onClick just before saveInfo starts the thread that reads it;
	 * SchoolName is computed inside that thread.
	 */
	private String JsonString, SchoolName;
	private GraduateAcademyInfo[] array;
	private DefineProgressDialog progressDialog;
	/**
	 * Holds every entry passed in by the caller, including entries whose data type is not "0";
	 * saveInfo keeps those and replaces only the type "0" ones.
	 */
	private List<NfourInfo> nfourInfoList = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graduate_academy_activity);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();

		// The loop sets the education level to the slot index (0, 1, 2, 3), so a slot submitted
		// empty still keeps its level.
		for (int i = 0; i<4; i++){
			GraduateAcademyInfo graduateAcademyInfo = new GraduateAcademyInfo();
			graduateAcademyInfo.setEducation(i);
			educationList.add(graduateAcademyInfo);
		}
		// The caller must supply this list under "edu", because the loop below walks it.
		nfourInfoList = (List<NfourInfo>) getIntent().getSerializableExtra("edu");

		for (int j=0; j<nfourInfoList.size(); j++){
			NfourInfo nfourInfo = nfourInfoList.get(j);
			if (nfourInfo.getDataType().equals("0")){
				// The entry's education string is used as the slot index, so only "0" to "3" land
				// in a slot.
				int index = Integer.parseInt(nfourInfo.getEducation());
				educationList.get(index).setDataid(nfourInfo.getID());
				educationList.get(index).setSchoolid(nfourInfo.getSchoolID());
				// userMajor is stored as "school#major"; "A#B" gives school A and major B. Without
				// a '#', neither field is set, but the ID, school ID and graduation time are still
				// copied.
				String[] subject = nfourInfo.getUserMajor().split("#");
				if (subject.length>1){
					educationList.get(index).setSchoolname(subject[0]);
					educationList.get(index).setMajor(subject[1]);
				}
				educationList.get(index).setGraduatetime(nfourInfo.getGraduateTime());
			}
		}

		edAdapter = new EducationBackgroundAdapter(context, educationList);
		progressDialog = new DefineProgressDialog(context);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		btn1_tv = findViewById(R.id.btn1_tv);
		btn1_tv.setVisibility(View.VISIBLE);
		btn1_tv.setOnClickListener(this);

		title = findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("毕业院校");

		btn2_tv = findViewById(R.id.btn2_tv);
		btn2_tv.setVisibility(View.VISIBLE);
		btn2_tv.setOnClickListener(this);

		mMylistview = findViewById(R.id.mylistview);
		mMylistview.setAdapter(edAdapter);
	}

	@Override
	protected void initData() {
		super.initData();
		try {
			// The preference holds the date of the last fetch that returned data; when it equals
			// today's date, the whole refresh and its dialog are skipped.
			String getCandidateHospital_time = spu.loadStrPrefer("getCandidateHospital_time");
			String getDate = CalendarUtils.getDate();
			if (!getDate.equals(getCandidateHospital_time)) {
				progressDialog.show();
				int result = NetworkDetector.note_Intent(context);
				if (result == 0) {
					Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
				} else {
					new Thread(() -> {
						try {
							GDLHospitalBusinessImpl gdlHospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
							List<All3LevelHospital> all3LevelSchoolDataFromHttp = gdlHospitalBusiness.getAll3LevelSchoolDataFromHttp(userId, token, 1);
							// The date is saved only for a non-empty result, so an empty or failed
							// fetch is retried the next time the screen opens.
							if (all3LevelSchoolDataFromHttp != null && all3LevelSchoolDataFromHttp.size() > 0) {
								spu.save("getCandidateHospital_time", CalendarUtils.getDate());
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The dialog is dismissed only while the activity is still alive,
							// since the fetch can outlast the screen.
							if (!isFinishing() && !isDestroyed()) {
								runOnUiThread(() -> {
									progressDialog.dismiss();
								});
							}
						}
					}).start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn1_tv) {
			finish();
		} else if (id == R.id.btn2_tv) {
			JSONArray jsonArray= new JSONArray();
			for (int i = 0; i<educationList.size(); i++){
				// Only slots with a selected school are sent; an untouched slot is left out of the
				// array.
				if (!educationList.get(i).getSchoolid().equals("")){
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("dataid", educationList.get(i).getDataid());
						jsonObject.put("schoolid", educationList.get(i).getSchoolid());
						// The school and major are joined with '#' again, matching the split done
						// in initInstance.
						jsonObject.put("major", educationList.get(i).getSchoolname()+"#"+educationList.get(i).getMajor());
						jsonObject.put("graduatetime", educationList.get(i).getGraduatetime());
						jsonObject.put("education", educationList.get(i).getEducation());
						jsonArray.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			JsonString = jsonArray.toString();
			saveInfo();
		}
	}
	private void saveInfo() {
		new Thread(() -> {
			// Toasts are shown on the UI thread, so this worker thread needs no looper.
			int saveInfo = Conn.saveInfo(userId, token, 0, JsonString, context);
			if (saveInfo == 0){
				runOnUiThread(() -> Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show());
				// Picks the school name from the highest filled slot; with slots 0 and 2 filled,
				// slot 2's name is returned.
				if (!"".equals(educationList.get(3).getSchoolname())){
					SchoolName = educationList.get(3).getSchoolname();
				} else if (!"".equals(educationList.get(2).getSchoolname())){
					SchoolName = educationList.get(2).getSchoolname();
				}else if (!"".equals(educationList.get(1).getSchoolname())){
					SchoolName = educationList.get(1).getSchoolname();
				}else if (!"".equals(educationList.get(0).getSchoolname())){
					SchoolName = educationList.get(0).getSchoolname();
				}else {
					SchoolName = "";
				}

				// Slot entries (data type "0") in the received list are replaced by the submitted
				// slots, which keep their record ID.
				for (int k = nfourInfoList.size() - 1; k >= 0; k--){
					if ("0".equals(nfourInfoList.get(k).getDataType())){
						nfourInfoList.remove(k);
					}
				}
				// The rebuilt entries carry data type "0" and the education level as a string, so
				// passing them back in as "edu" restores the same slots.
				for (int i = 0; i<educationList.size(); i++){
					if (!"".equals(educationList.get(i).getSchoolid())){
						NfourInfo nfourInfo = new NfourInfo();
						nfourInfo.setID(educationList.get(i).getDataid());
						nfourInfo.setSchoolID(educationList.get(i).getSchoolid());
						nfourInfo.setUserMajor(educationList.get(i).getSchoolname() + "#" + educationList.get(i).getMajor());
						nfourInfo.setGraduateTime(educationList.get(i).getGraduatetime());
						nfourInfo.setEducation(String.valueOf(educationList.get(i).getEducation()));
						nfourInfo.setDataType("0");
						nfourInfoList.add(nfourInfo);
					}
				}
				// The caller reads "schoolName" and "nfourInfoList"; the list is sent as a
				// Serializable because List itself is not Parcelable.
				Intent intent = new Intent();
				intent.putExtra("schoolName", SchoolName);
				intent.putExtra("nfourInfoList", (Serializable) nfourInfoList);
				setResult(RESULT_OK,intent);
				finish();
			} else {
				runOnUiThread(() -> Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show());
			}
		}).start();
	}

}
