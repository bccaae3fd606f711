/*
 * Lets the user write an evaluation of the doctor passed as the "doctor" extra, optionally
 * anonymous and tagged with the doctor's recognized skills. The names of recognized skills are
 * shown in skills_tv. A skill list returned under request code 1 replaces the doctor's list and
 * refreshes that text. Publishing sends the content, the recognized skill ids and the anonymous
 * flag on a worker thread. On a positive id, it builds a GDLEvaluation from the user's profile and
 * returns it to the caller with RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.good_doctor_list.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLEvaluation;
import com.solvezo.zhenlipai.common.entites.GDLSkill;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EvaluationAddActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back_iv;
	private TextView title_tv;
	private LinearLayout top_ll;
	private TextView submit_tv;
	private EditText content_et;
	private DefineProgressDialog progressDialog;
	private UserBusiness userBusiness;
	private GDLBusiness gdlBusiness;
	private GDL gdl;
	private TextView skills_tv;

	private GDLEvaluation evaluation;
	private User user;
	/**
	 * When true, leaving by back or the back icon returns RESULT_OK with no data; see finish_.
	 */
	private boolean information;

	private LinearLayout niming_ll;
	private ImageView niming_iv;
	private TextView niming_tv,publish_tv;

	/**
	 * Either 0 or 1, flipped by the anonymous row and sent unchanged with the evaluation.
	 */
	private int isAnonymous = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdl_evaluation_add);
		getIntentData();
		initInstance();
		initWidget();
	}


	@Override
	protected void getIntentData() {
		super.getIntentData();
		gdl = getIntent().getParcelableExtra("doctor");
		information = getIntent().getBooleanExtra("information", false);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		this.userBusiness = UserBusinessImpl.getInstance(context);
		this.gdlBusiness = GDLBusinessImpl.getInstance(context);
		try {
			user = userBusiness.getUserById(this.userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Id and token are set only on a loaded user; a failed lookup leaves user null.
		if (user != null) {
			user.setUserID(userId);
			user.setUsertoken(token);
		}
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		top_ll = findViewById(R.id.top_lay);
		top_ll.setBackgroundColor(Color.WHITE);
		back_iv = findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.ic_keyan_blue_back);
		back_iv.setVisibility(View.VISIBLE);

		title_tv = findViewById(R.id.title);
		title_tv.setText("发表评价");
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);

		submit_tv = findViewById(R.id.btn2_tv);
		submit_tv.setText("提交");
		submit_tv.setTextColor(Color.parseColor("#19b8ee"));
		// The title-bar submit is hidden; publish_tv starts the submission instead.
		submit_tv.setVisibility(View.GONE);

		content_et = findViewById(R.id.content_et);

		skills_tv = findViewById(R.id.skills_tv);
		if (gdl.getSkills() != null && gdl.getSkills().size() > 0) {
			skills_tv.setVisibility(View.VISIBLE);
			String text = "";
			for (GDLSkill s : gdl.getSkills()) {
				// Only skills with recognized == 1 are listed. Each name gets a leading comma, and
				// then the first character is cut: A(1), B(0), C(1) gives ",A,C" and then "A,C".
				if (s.getRecognized() == 1) {
					text += "," + s.getName();
				}
			}
			if (text.length() > 0) {
				text = text.substring(1, text.length());
			}
			skills_tv.setText(text);
		} else {
			skills_tv.setVisibility(View.GONE);
		}
		progressDialog = new DefineProgressDialog(context);
		progressDialog.setMessage("正在提交");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);

		niming_ll=findViewById(R.id.niming_ll);
		niming_ll.setOnClickListener(this);
		niming_iv=findViewById(R.id.niming_iv);
		niming_tv=findViewById(R.id.niming_tv);
		publish_tv=findViewById(R.id.publish_tv);
		publish_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();
		if (id == R.id.btn1_iv) {
			finish_();
		} else if (id == R.id.skill_rl) {//技能
			// The chosen skills come back in onActivityResult under request code 1.
			Intent intent = new Intent(context, SkillsActivity.class);
			intent.putExtra("doctor", gdl);
			startActivityForResult(intent, 1);
		} else if (id == R.id.niming_ll) {
			if (isAnonymous==0){
				isAnonymous=1;
				niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin_s);
			}else{
				isAnonymous=0;
				niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin);
			}
		} else if (id == R.id.publish_tv) {
			String trim = content_et.getText().toString().trim();
			// Text is trimmed first, so content made only of whitespace shows the empty-content
			// toast.
			if (trim.length() > 0) {
				submit(trim);
			} else {
				Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish_();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 1://页面回传数据
				if (data != null) {
					List<GDLSkill> skills = data.getParcelableArrayListExtra("skills");
					// The returned list replaces the doctor's skills, so submit later reads the
					// updated recognized set.
					gdl.setSkills(skills);
					List<GDLSkill> recommonSkills = new ArrayList<>();
					for (GDLSkill s : skills) {
						if (s.getRecognized() == 1) {
							recommonSkills.add(s);
						}
					}
					if (recommonSkills.size() > 0) {
						String text = "";
						// Names are joined with a comma after all but the last; when no skill is
						// recognized, the text is cleared.
						for (int i = 0; i < recommonSkills.size(); i++) {
							if (i != recommonSkills.size() - 1) {
								text += recommonSkills.get(i).getName() + ",";
							} else {
								text += recommonSkills.get(i).getName();
							}
						}
						skills_tv.setText(text);
					} else {
						skills_tv.setText("");
					}
				}
				break;
		}
	}

	private void submit(final String content) {
		progressDialog.show();

		new Thread(() -> {
			try {
				int id = 0;
				try {
					List<GDLSkill> recommonSkills = new ArrayList<>();
					if (gdl.getSkills() != null) {
						for (GDLSkill s : gdl.getSkills()) {
							if (s.getRecognized() == 1) {
								recommonSkills.add(s);
							}
						}
					}
					String skillIds = "";
					// Ids are comma-joined and wrapped in brackets, so ids 7 and 9 give "[7,9]".
					// With no recognized skills, the string stays empty and no brackets are added.
					if (recommonSkills.size() > 0) {
						for (int i = 0; i < recommonSkills.size(); i++) {
							if (i != recommonSkills.size() - 1) {
								skillIds += recommonSkills.get(i).getId() + ",";
							} else {
								skillIds += recommonSkills.get(i).getId();
							}
						}
						StringBuffer buffer = new StringBuffer(skillIds);
						buffer.insert(0, "[");
						skillIds = buffer.toString() + "]";
					}

					id = gdlBusiness.addEvaluation(userId, token, gdl.getId(), content, skillIds,isAnonymous);
					// Only a positive id counts as success. The evaluation is then built locally,
					// not read back, with the current time as "yyyy-MM-dd HH:mm:ss" and the user's
					// name, avatar, job title and hospital.
					if (id > 0) {
						evaluation = new GDLEvaluation();
						evaluation.setId(id);
						evaluation.setDoctorId(gdl.getId());
						evaluation.setSkills(recommonSkills);
						evaluation.setContent(content);
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String format = simpleDateFormat.format(new Date());
						evaluation.setDate(format);
						evaluation.setUserID(userId);
						evaluation.setNickName(user.getName());
						evaluation.setAvatar(user.getUserImg());
						evaluation.setJobTitle(user.getJobTitle());
						evaluation.setHospital(user.getHospitalName());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
				// The UI step runs only while the activity is alive. It reads the evaluation field
				// written by the worker thread, which stays null after a failure or an exception.
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> {
						progressDialog.dismiss();
						// On success the new evaluation goes back under "evaluation" and the
						// screen closes; otherwise it stays open for another try.
						if (evaluation != null) {
							Intent intent = new Intent();
							intent.putExtra("evaluation", evaluation);
							setResult(RESULT_OK, intent);
							finish();
						} else {
							Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	private void finish_() {
		// Without the information flag, no result is set before closing.
		if (information) {
			setResult(RESULT_OK);
		}
		finish();
	}
}
