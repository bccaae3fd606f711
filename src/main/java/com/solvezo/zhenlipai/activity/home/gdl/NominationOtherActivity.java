/*
 * Collects a nominee's details on a form and submits them as a nomination. Job titles come from a
 * string resource at start; departments and provinces are fetched on a worker thread the first
 * time their field is tapped. All three lists then share one bottom popup, and the `arg` field
 * tells onItemClick which list a tapped position belongs to. Choosing a place takes two steps,
 * province then city. Skills come back from a child screen as one space-separated string. submit
 * validates the fields in a fixed order, posts on a worker thread and opens the success screen
 * when a positive id comes back.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLLVAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDLNomination;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class NominationOtherActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private ImageView back_iv;
	private TextView title_tv;
	private LinearLayout top_ll;
	private EditText name_et;
	private TextView jobTitle_tv;
	private TextView department_tv;
	private EditText hospital_et;
	private TextView province_tv;
	private EditText email_et;
	private EditText phone_et;
	private ImageView pop_iv;
	private TextView skill_tv;
	
	private PopupWindow pouWindow;
	private ListView pou_lv;
	private GDLLVAdapter pouAdapter;
	/**
	 * Tells onItemClick what the popup is showing: 0 means job titles, 1 means departments, and
	 * any other value means provinces or cities.
	 */
	private int arg;
	/**
	 * The index fields hold -1 until the user picks an item, and the submit branch only reads them
	 * when they are above -1.
	 */
	private int jobTitleIndex = -1;
	private List<String> jobTitles = new ArrayList<String>();
	private int departmentIndex = -1;
	private List<Department> departments = new ArrayList<Department>();
	/**
	 * Holds the position of the chosen city inside provinceCity's city list, not a province
	 * position; it is reset to -1 whenever a new province is picked.
	 */
	private int provinceIndex = -1;
	private List<ProvinceCity> provinceCities = new ArrayList<ProvinceCity>();
	/**
	 * A null value means the popup is on the province step; a non-null value means the popup is
	 * listing this province's cities.
	 */
	private ProvinceCity provinceCity;
	/**
	 * Reused for both province names and city names, so it is cleared before each refill.
	 */
	private ArrayList<String> popList = new ArrayList<String>();
	/**
	 * Filled only by onActivityResult and handed by reference to the nomination at submit time.
	 */
	private List<String> skillList = new ArrayList<String>();
	
	private UserBusiness userBusiness;
	private GDLBusiness gdlBusiness;
	private DefineProgressDialog progressDialog;
	/**
	 * Written on the submit worker thread and read later inside the runOnUiThread callback.
	 */
	private int resultId;
	
	/**
	 * The last clicked view, which popupWindow uses as the anchor for showAtLocation.
	 */
	private View view; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdl_nomination_other);
		initInstance();
		initWidget();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		userBusiness = UserBusinessImpl.getInstance(context);
		gdlBusiness = GDLBusinessImpl.getInstance(context);
		
		// Job titles come from resources, so their popup can open without any network call.
		String[] jobTitleArray = getResources().getStringArray(R.array.gdl_jobTitle_0);
		for (int i = 0; i < jobTitleArray.length; i++) {
			jobTitles.add(jobTitleArray[i]);
		}
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		top_ll = (LinearLayout) findViewById(R.id.top_lay);
		top_ll.setBackgroundColor(Color.WHITE);
		
		back_iv = (ImageView) findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.gdl_blue_back);
		back_iv.setVisibility(View.VISIBLE);
		
		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setText("提名他人");
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);
		
		name_et = (EditText) findViewById(R.id.name_et);
		
		jobTitle_tv = (TextView) findViewById(R.id.jobTitle_tv);
		jobTitle_tv.setOnClickListener(this);
		
		department_tv = (TextView) findViewById(R.id.department_tv);
		department_tv.setOnClickListener(this);
		
		hospital_et = (EditText) findViewById(R.id.hospital_et);
		
		province_tv = (TextView) findViewById(R.id.province_tv);
		province_tv.setOnClickListener(this);
		
		email_et = (EditText) findViewById(R.id.email_et);
		phone_et = (EditText) findViewById(R.id.phone_et);
		
		pop_iv = (ImageView) findViewById(R.id.pop_iv);
		
		progressDialog = new DefineProgressDialog(context);
		progressDialog.setMessage("正在提交");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		
		skill_tv = (TextView) findViewById(R.id.skill_tv);
		skill_tv.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		// Stored before the switch so a popup opened by this click, or by a fetch it starts, is
		// anchored to the tapped field.
		view = v;
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.jobTitle_tv: //职称
			arg = 0;		
			popupWindow(jobTitles);			
			break;
		case R.id.department_tv: //科室
			arg = 1;
			// A non-empty cached list opens the popup at once; otherwise getDepartments fetches
			// the list and opens the popup itself.
			if(departments != null && departments.size() > 0){
				List<String> departmentNameList = new ArrayList<String>();
				for (Department department : departments) {
					departmentNameList.add(department.getDepartmentName());
				}
				popupWindow(departmentNameList);
			} else {
				getDepartments();
			}
			break;
		case R.id.province_tv: //城市
			arg = 2;
			if(provinceCities != null && provinceCities.size() > 0){
				popList.clear();
				// Clearing provinceCity restarts the two-step choice, so the next item click is
				// read as a province.
				provinceCity = null;
				for (ProvinceCity pc : provinceCities) {
					popList.add(pc.getProvince().getName());
				}
				popupWindow(popList);
			} else {
				getProvinces();
			}			
			break;
		case R.id.skill_tv:
			String skillstr = skill_tv.getText().toString();
			// The current text is passed on so the skill screen can start from it; its reply
			// arrives in onActivityResult under request code 1.
			Intent intent = new Intent(context,NomainteOtherAddSkillActivity.class);
			intent.putExtra("datatype", 3);
			intent.putExtra("skillstr", skillstr);
			startActivityForResult(intent, 1);
			break;
		case R.id.submit_tv:
			GDLNomination nomination = new GDLNomination();
			nomination.setName(name_et.getText().toString());
			// An unset job title becomes "", so the empty-string check in submit rejects it.
			if(jobTitleIndex > -1){
				nomination.setJobTitle(jobTitles.get(jobTitleIndex));
			} else {
				nomination.setJobTitle("");
			}
			if(departmentIndex > -1){
				nomination.setDepartment(departments.get(departmentIndex));
			}			
			nomination.setHospital(hospital_et.getText().toString());
			// Both conditions are needed: after a province is picked but no city, provinceIndex is
			// -1, so the province stays null and submit shows the city toast.
			if(provinceIndex > -1 && provinceCity != null){
				nomination.setProvince(provinceCity.getProvince());
				nomination.setCity(provinceCity.getCities().get(provinceIndex));
			}
			nomination.setEmail(email_et.getText().toString());
			nomination.setPhone(phone_et.getText().toString());
			nomination.setSkills(skillList);
			submit(nomination);
			break;	
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1 && resultCode == RESULT_OK && null != data){
			String skillstr = data.getStringExtra("skillstr");
			skill_tv.setText(skillstr);
			
			// the returned string holds the full skill list, so replace the old entries
			skillList.clear();
			// Each space-separated word becomes one skill, so "A B C" gives three entries; an
			// empty returned string gives one empty entry.
			for (String item : skillstr.split(" ")) {
				skillList.add(item);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent.getId() == R.id.pou_lv){
			// Dismissing runs the dismiss listener, which sets pouWindow to null, so any popup
			// opened next builds a new window sized for its own list.
			pouWindow.dismiss();
			if(arg == 0){
				jobTitleIndex = position;
				jobTitle_tv.setText(jobTitles.get(position));
			} else if (arg == 1){
				departmentIndex = position;
				department_tv.setText(departments.get(position).getDepartmentName());
			} else {
				// On the province step, the position indexes provinceCities, and the popup reopens
				// with that province's cities. On the next tap, the position is a city. For
				// example, tapping the third province sets provinceCity to provinceCities.get(2);
				// tapping its first city then sets provinceIndex to 0 and shows "Province/City".
				if(provinceCity == null){
					popList.clear();
					provinceCity = provinceCities.get(position);
					// Drops any city index left from an earlier province so it can't be paired
					// with the new one.
					provinceIndex = -1;
					for (City city : provinceCity.getCities()) {
						popList.add(city.getName());
					}
					popupWindow(popList);
				} else {
					provinceIndex = position;
					province_tv.setText(provinceCity.getProvince().getName() + "/" + 
							provinceCity.getCities().get(position).getName());
				}				
			}
			
		}
	}
	
	private void getDepartments(){
		// The field is disabled while the request is running so repeated taps can't start more
		// fetches; the UI callback enables it again.
		department_tv.setClickable(false);
		new Thread(() -> {
            try {
                // If the call throws, departments keeps its earlier value, and the size check
                // below then leaves the popup closed.
                departments = gdlBusiness.getDepartments2Http(userId, token);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // UI work is skipped once the activity is finishing or destroyed, since views and
                // windows can no longer be used.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        department_tv.setClickable(true);
                        if (departments != null && departments.size() > 0) {
                            List<String> departmentNameList = new ArrayList<String>();
                            for (Department department : departments) {
                                departmentNameList.add(department.getDepartmentName());
                            }
                            popupWindow(departmentNameList);
                        }
                    });
                }
            }
        }).start();
	}
	private void getProvinces(){
		province_tv.setClickable(false);
		new Thread(() -> {
            try {
                // Follows the same pattern as getDepartments: fetch on a worker thread, then fill
                // the province popup on the UI thread and re-enable the field.
                provinceCities = userBusiness.getProvinceCities(userId, token);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {

                        if (provinceCities != null && provinceCities.size() > 0) {
                            popList.clear();
                            provinceCity = null;
                            for (ProvinceCity pc : provinceCities) {
                                popList.add(pc.getProvince().getName());
                            }
                            popupWindow(popList);
                        }
                        province_tv.setClickable(true);
                    });
                }
            }
        }).start();
	}
	
	private void submit(final GDLNomination nomination){
		// The checks run in order and stop at the first failure with a toast; email and phone are
		// never checked.
		if ("".equals(nomination.getName())) {
			Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(nomination.getJobTitle())) {
			Toast.makeText(context, "职称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (nomination.getDepartment() == null) {
			Toast.makeText(context, "科室不能为空", Toast.LENGTH_SHORT).show();
			return;
		}		
		if ("".equals(nomination.getHospital())) {
			Toast.makeText(context, "医院不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (nomination.getProvince() == null) {
			Toast.makeText(context, "城市不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// At least one skill entry is required before anything is sent.
		if(nomination.getSkills().size() < 1){
			Toast.makeText(context, "请至少添加一项医术技能", Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		new Thread(() -> {
            try {
                // A positive result is the new record id, -6 means the person is already on the
                // list, and any other value counts as a failure; an exception is mapped to 0 so it
                // takes the failure branch.
                resultId = gdlBusiness.nomination2Http(userId, token, nomination, false);
            } catch (Exception e) {
                resultId = 0;
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {

                        progressDialog.dismiss();
                        if (resultId > 0) {
                            // The result is set before finish so the calling screen receives
                            // RESULT_OK, and the id is stored so the success screen can link to
                            // and share the new entry.
                            setResult(RESULT_OK);
                            nomination.setGdlID(resultId);
                            Intent intent = new Intent(context, NominationSuccessActivity.class);
                            intent.putExtra("nomination", nomination);
                            startActivity(intent);
                            finish();
                        } else if (resultId == -6) {
                            Toast.makeText(context, "TA已经在良医榜了", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
	}
	
	/**
	 * Builds a fresh list view and adapter on each call. A window is created only when pouWindow
	 * is null, and its height is fixed at that point: more than 4 items uses one third of the
	 * screen height (1920 px gives 640), otherwise the content height.
	 */
	private void popupWindow(List<String> mlist) {
		// 利用layoutInflater获得View
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.gdl_main_pw, null);
		pou_lv = (ListView) view.findViewById(R.id.pou_lv);
		pouAdapter = new GDLLVAdapter(context, mlist);
		pou_lv.setAdapter(pouAdapter);
		pou_lv.setOnItemClickListener(this);
		if(pouWindow == null){
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int listHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (mlist.size() > 4) {
				listHeight = dm.heightPixels / 3;
			}
			pouWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT, listHeight, true);
		}		
		// The colour's alpha byte is zero, so the popup background is fully transparent.
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
		pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
            pop_iv.setVisibility(View.GONE);
        });
		pouWindow.showAtLocation(this.view, Gravity.BOTTOM | Gravity.START, 0, 0);

		// Closes the soft keyboard for every text field so it doesn't cover the popup.
		SoftInputManage.close(context, name_et);
		SoftInputManage.close(context, hospital_et);
		SoftInputManage.close(context, email_et);
		SoftInputManage.close(context, phone_et);
		pop_iv.setVisibility(View.VISIBLE);

	}

}
