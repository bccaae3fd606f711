/*
 * Binds each GDL doctor record to a claim row showing avatar, name, department, job title,
 * hospital, claim status and attestation status, and runs the claim flow from the row's claim
 * button. A click checks the current user's attestation, user type, existing nomination and name
 * match. It then claims at once, opens a skills screen, opens an attestation screen or shows a
 * message. claimPosition links a click to claimAction, which posts the claim on a background
 * thread, stores the new nomination status on the user and in the database, then updates the row
 * on the UI thread.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.solvezo.good_doctor_list.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.gdl.ClaimMySelfActivity;
import com.solvezo.zhenlipai.activity.home.gdl.NomainteOtherAddSkillActivity;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchBaseAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class GDLBDsearchDoctorAdapter extends SearchBaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private final User user;
	private List<GDL> list=new ArrayList<>();
	/**
	 * Row index of the doctor being claimed; set on each claim click before claimAction runs or
	 * before the skills screen opens with request code 3, so a later claimAction call knows which
	 * row it refers to. Stays -1 until the first click.
	 */
	private int claimPosition = -1;
	private final UserBusiness userBusiness;
	private final GDLBusiness gdlBusiness;
	private final DefineProgressDialog progressDialog ;

	public GDLBDsearchDoctorAdapter(Context context, List<GDL> list, User
			user, UserBusiness userBusiness, GDLBusiness gdlBusiness) {
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.list=list;
		this.user = user;
		this.userBusiness = userBusiness;
		this.gdlBusiness = gdlBusiness;
		// One dialog serves every claim; claimAction shows it and its UI-thread callback dismisses
		// it.
		progressDialog = new DefineProgressDialog(context);
		progressDialog.setMessage("正在处理");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled rows reuse the holder stored as the view tag, so every field below is set or
		// hidden on each bind rather than only when present.
		if(convertView==null){
			holder = new ViewHolder();
			convertView=inflater.inflate(R.layout.gdl_claim_item, null);
			holder.avatar_iv=(CircleHeadView) convertView.findViewById(R.id.avatar_iv);
			holder.name_tv=(TextView) convertView.findViewById(R.id.name_tv);
			holder.department_tv=(TextView) convertView.findViewById(R.id.department_tv);
			holder.jobTitle_tv=(TextView) convertView.findViewById(R.id.jobTitle_tv);
			holder.hospital_tv=(TextView) convertView.findViewById(R.id.hospital_tv);
			holder.attesStatus_tv=(TextView) convertView.findViewById(R.id.attesStatus_tv);
			holder.claimStatus_tv=(TextView) convertView.findViewById(R.id.claimStatus_tv);
			holder.claim_tv=(TextView) convertView.findViewById(R.id.claim_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GDL doctor = list.get(position);
		//头像
		String doctorAvatar=doctor.getAvatar();
		if(doctorAvatar!=null&&doctorAvatar.length()>4){
			if(!doctorAvatar.contains("http")){
				doctorAvatar="http://"+doctorAvatar;
			}
			GlideUtils.display(context,holder.avatar_iv,doctorAvatar,R.drawable.gdl_default_avatar);

		}else{
			holder.avatar_iv.setImageResource(R.drawable.gdl_default_avatar);
		}
		//姓名
		String doctorName=doctor.getName();
		if(doctorName!=null&&doctorName.length()>0){
			holder.name_tv.setVisibility(View.VISIBLE);
			holder.name_tv.setText(doctorName);
			holder.name_tv.getPaint().setFakeBoldText(true);
		}else{
			holder.name_tv.setVisibility(View.GONE);
		}
		//科室
		String doctorDep=doctor.getDepartment().getDepartmentName();
		// The literal text "null" is hidden just like a missing value.
		if(doctorDep!=null&&doctorDep.length()>0&&!"null".equals(doctorDep)){
			holder.department_tv.setVisibility(View.VISIBLE);
			holder.department_tv.setText(doctorDep);
		}else{
			holder.department_tv.setVisibility(View.GONE);
		}
		//职称
		String doctorJobTitle = null;
		// Keeps only the text before the first full-width or ASCII opening parenthesis, so
		// "Chief(Prof)" shows as "Chief"; the ASCII form is escaped because split takes a regex.
		if (doctor.getJobTitle().contains("（")) {
			String[] jobtitlearray = doctor.getJobTitle().split("（");
			doctorJobTitle = jobtitlearray[0];
		} else if (doctor.getJobTitle().contains("(")) {
			String[] jobtitlearray = doctor.getJobTitle().split("\\(");
			doctorJobTitle = jobtitlearray[0];
		} else {
			doctorJobTitle = doctor.getJobTitle();
		}
		if(doctorJobTitle!=null&&doctorJobTitle.length()>0&&!"null".equals(doctorJobTitle)){
			holder.jobTitle_tv.setVisibility(View.VISIBLE);
			holder.jobTitle_tv.setText(doctorJobTitle);
		}else{
			holder.jobTitle_tv.setVisibility(View.GONE);
		}
		//医院
		String hospital=doctor.getHospital();
		if(hospital!=null&&hospital.length()>0&&!"null".equals(hospital)){
			holder.hospital_tv.setVisibility(View.VISIBLE);
			holder.hospital_tv.setText(hospital);
		}else{
			holder.hospital_tv.setVisibility(View.GONE);
		}
		//认领状态
		int claimStatus = doctor.getClaimStatus();
		Drawable done = ContextCompat.getDrawable(context, R.drawable.gdl_claim_0);
		Drawable notDone = ContextCompat.getDrawable(context, R.drawable.gdl_claim_1);
		// A positive status shows claimed with the gdl_claim_1 icon, a negative one shows under
		// review, and zero shows unclaimed, both with gdl_claim_0. setBounds is needed because
		// setCompoundDrawables draws with the drawable's current bounds.
		if (claimStatus > 0) {
			holder.claimStatus_tv.setText("已认领");
			holder.claimStatus_tv.setTextColor(Color.parseColor("#6bc6e8"));
			notDone.setBounds(0, 0, notDone.getMinimumWidth(), notDone.getMinimumHeight());
			holder.claimStatus_tv.setCompoundDrawables(notDone, null, null, null);
		}else if(claimStatus<0){
			holder.claimStatus_tv.setText("审核中");
			holder.claimStatus_tv.setTextColor(Color.parseColor("#9b9b9b"));
			done.setBounds(0, 0, done.getMinimumWidth(), done.getMinimumHeight());
			holder.claimStatus_tv.setCompoundDrawables(done, null, null, null);
		}else {
			holder.claimStatus_tv.setText("未认领");
			holder.claimStatus_tv.setTextColor(Color.parseColor("#9b9b9b"));
			done.setBounds(0, 0, done.getMinimumWidth(), done.getMinimumHeight());
			holder.claimStatus_tv.setCompoundDrawables(done, null, null, null);
		}

		//实名认证状态和认证状态
		int status = doctor.getAttesStatus();
		Drawable done2 = ContextCompat.getDrawable(context, R.drawable.gdl_attest_0);
		Drawable notDone2 = ContextCompat.getDrawable(context, R.drawable.gdl_attest_1);
		// Only an attestation status of exactly 0 shows unattested; any other value, negative
		// included, shows attested.
		if (status== 0) {
			//尚未被认证
			holder.attesStatus_tv.setText("未认证");
			holder.attesStatus_tv.setTextColor(Color.parseColor("#9b9b9b"));
			done2.setBounds(0, 0, done2.getMinimumWidth(), done2.getMinimumHeight());
			holder.attesStatus_tv.setCompoundDrawables(done2, null, null, null);
		} else {

			//认证成功
			holder.attesStatus_tv.setText("已认证");
			holder.attesStatus_tv.setTextColor(Color.parseColor("#ffc858"));
			notDone2.setBounds(0, 0, notDone2.getMinimumWidth(), notDone2.getMinimumHeight());
			holder.attesStatus_tv.setCompoundDrawables(notDone2, null, null, null);
		}

		//认领按钮
		if(doctor.getClaimStatus()>0||doctor.getClaimStatus()<0){
			holder.claim_tv.setVisibility(View.GONE);
		}else{
			holder.claim_tv.setVisibility(View.VISIBLE);
			holder.claim_tv.setOnClickListener(v -> {
				//是否已经通过了实名认证
				if (user.getAttestation() == 2) {
					//如果是医生，先判断是否已经认领过一位医生了
					if (user.getUsertype() == 0) {
						double isNomainated;
						try {
							// A null or non-numeric nomination status counts as 0, meaning no
							// nomination yet.
							isNomainated = Double.parseDouble(user.getNominationStatus());
						} catch (NumberFormatException | NullPointerException e) {
							isNomainated = 0;
							e.printStackTrace();
						}
						//不为0即代表选取了医生
						if (isNomainated != 0 && isNomainated != 0.1) {
							Toast.makeText(context, "您已经认领过一位医生了", Toast.LENGTH_SHORT).show();
						} else {
							// Claiming needs an exact match between the user's full name and the
							// doctor's name; otherwise a dialog explains the mismatch.
							if (user.getFullName().equals(doctor.getName())) {
								//如果该医生已经填写了所有的属，就不需要进入他人推荐进行填写了
								if (doctor.getSkilltopnum() == 0 || doctor.getSkillNum() >= doctor.getSkilltopnum()) {
									claimPosition = position;
									claimAction(null);
								} else {
									claimPosition = position;
									Intent intent = new Intent(context, NomainteOtherAddSkillActivity.class);
									intent.putExtra("datatype", 2);
									intent.putExtra("skilltopnum", doctor.getSkilltopnum());
									intent.putExtra("skillnum", doctor.getSkillNum());
									((Activity) context).startActivityForResult(intent, 3);
								}
							} else {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setTitle("提示");
								builder.setMessage("您的真实姓名与该医生姓名不符，请找到正确的医生进行认领");
								builder.setPositiveButton("知道了", null);
								builder.show();
							}
						}
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("提示");
						builder.setMessage("很抱歉，暂未开通非医生用户的认领");
						builder.setPositiveButton("知道了", null);
						builder.show();

					}
				} else if (user.getAttestation() == 1) {
					Toast.makeText(context, "您的实名认证还在审核中", Toast.LENGTH_SHORT).show();
				} else {
					//不是认证用户就健认证
					Intent claim2Attest = new Intent(context, ClaimMySelfActivity.class);
					claim2Attest.putExtra("datatype", 2);
					claim2Attest.putExtra("doctorId", doctor.getId());
					claim2Attest.putExtra("skilltopnum", doctor.getSkilltopnum());
					claim2Attest.putExtra("skillnum", doctor.getSkillNum());
					context.startActivity(claim2Attest);
				}

			});
		}
		return convertView;
	}
	
	private final class ViewHolder {
		private CircleHeadView avatar_iv;
		private TextView name_tv,department_tv,jobTitle_tv,hospital_tv;
		private TextView attesStatus_tv;
		private TextView claimStatus_tv;
		private TextView claim_tv;

	}


	/**
	 * Sends the claim for the row in claimPosition with the given skills (null when none were
	 * added) and applies the result. Results 0, 6 and 7 change the user's nomination status and
	 * the row; 4, 5 and any other value only show a toast.
	 */
	public void claimAction(List<String> skilllist) {
		// This claim's row, and below its own result, so a claim started meanwhile on another row
		// changes neither.
		final int pos = claimPosition;
		progressDialog.show();

		// The network and database calls run off the UI thread; every view and adapter change is
		// posted back through runOnUiThread.
		new Thread(() -> {
			int result = -1;
			try {

				// If this call throws, result stays -1 and the user sees the generic failure
				// toast.
				result = gdlBusiness.claimDoctor2Http(user.getUserID(), user.getUsertoken(), list.get(pos).getId(), skilllist);
				// On success the nomination status becomes the doctor id, e.g. "42"; on 6 or 7 it
				// becomes the negated id, "-42", which the click check in getView then treats as
				// an existing nomination.
				if (result == 0) {
					//如果认领成功，就把自己的nominationstatus设置为该医生id
					user.setNominationStatus(String.valueOf(list.get(pos).getId()));
				} else if (result == 6 || result == 7) {
					//如果认领信息还是在审核中，就将nominationstatus设置为负数
					user.setNominationStatus(String.valueOf(-list.get(pos).getId()));
				}
				// The user record is written back after every call that returns, even when the
				// result changed nothing.
				userBusiness.update2dbById(user);
			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				// finally also runs after an exception, so with result still -1 the dialog is
				// dismissed and the generic failure toast shown.
				final int status = result;
				Activity activty = (Activity) context;
				// context must be an Activity for this cast; when it is finishing the callback is
				// skipped and the dialog is not dismissed here.
				if (activty != null && !activty.isFinishing()) {
					activty.runOnUiThread(() -> {
						progressDialog.dismiss();
						//0代表成功，6，7都表示认领中
						if (status == 0) {
							// The row takes the user's id as its claim status and attestation 2,
							// and notifyDataSetChanged rebinds it with the new status.
							list.get(pos).setClaimStatus(user.getUserID());
							list.get(pos).setAttesStatus(2);
							notifyDataSetChanged();
						}else if(status==4){
							Toast.makeText(context, "您不是医生", Toast.LENGTH_SHORT).show();
						} else if (status == 5) {
							Toast.makeText(context, "已被他人认领", Toast.LENGTH_SHORT).show();
						} else if (status == 6 || status == 7) {
							// -1 puts the row in the under-review branch, which also hides its
							// claim button.
							list.get(pos).setClaimStatus(-1);
							list.get(pos).setAttesStatus(2);
							notifyDataSetChanged();
						} else {
							Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
	
}
