/*
 * Binds doctor nominations to list rows showing name, department, job title, hospital, a month-day
 * date and the nominating user's nickname. getView inflates a row once and keeps its six TextViews
 * in a ViewHolder tag. For each field it either shows the text or sets the view GONE when the
 * value is null or empty, so recycled rows never show stale text. The list is held by reference
 * and read on every getCount, getItem and getView call.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDLNomination;

import java.util.List;

public class GDLNominationAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<GDLNomination> nominations;

	public GDLNominationAdapter(Context context, List<GDLNomination> nominations) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.nominations = nominations;
	}

	@Override
	public int getCount() {
		// getCount dereferences the list, so a null list must never be passed to the constructor
		// or to setNominations.
		return this.nominations.size();
	}

	@Override
	public Object getItem(int position) {
		return this.nominations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gdl_nomination_item, null);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.department_tv = (TextView) convertView.findViewById(R.id.department_tv);
			holder.jobTitle_tv = (TextView) convertView.findViewById(R.id.jobTitle_tv);
			holder.hospital_tv = (TextView) convertView.findViewById(R.id.hospital_tv);
			holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.nickname_tv = (TextView) convertView.findViewById(R.id.nickname_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/* 姓名 */
		GDLNomination nomination = this.nominations.get(position);
		String name = nomination.getName();
		if (name != null && name.length() > 0) {
			holder.name_tv.setVisibility(View.VISIBLE);
			holder.name_tv.setText(name);
			holder.name_tv.getPaint().setFakeBoldText(true);
		} else {
			holder.name_tv.setVisibility(View.GONE);
		}

		/* 科室 */
		Department d = nomination.getDepartment();
		// A missing Department is turned into an empty string so it falls into the hidden branch
		// below, as does a Department whose name is null.
		String depart = d == null ? "" : d.getDepartmentName();
		if (depart != null && depart.length() > 0) {
			holder.department_tv.setVisibility(View.VISIBLE);
			holder.department_tv.setText(depart);
		} else {
			holder.department_tv.setVisibility(View.GONE);
		}

		/* 职位 */
		String job = nomination.getJobTitle();
		if (job != null && job.length() > 0) {
			holder.jobTitle_tv.setVisibility(View.VISIBLE);
			holder.jobTitle_tv.setText(job);
		} else {
			holder.jobTitle_tv.setVisibility(View.GONE);
		}

		/* 医院 */
		String hospital = nomination.getHospital();
		if (hospital != null && hospital.length() > 0) {
			holder.hospital_tv.setVisibility(View.VISIBLE);
			holder.hospital_tv.setText(hospital);
		} else {
			holder.hospital_tv.setVisibility(View.GONE);
		}

		/* 日期 */
		String date = nomination.getDate();
		if (date != null && date.length() > 0) {
			holder.date_tv.setVisibility(View.VISIBLE);
			// Expects a yyyy-MM-dd prefix. Characters 5 to 9 hold MM-dd, and replacing the dash
			// and appending 日 turns them into MM月dd日. A non-empty date shorter than ten characters
			// makes substring throw StringIndexOutOfBoundsException.
			String chineseDate = date.substring(5, 10);
			chineseDate = chineseDate.replace("-", "月") + "日";
			holder.date_tv.setText(chineseDate);
		} else {
			holder.date_tv.setVisibility(View.GONE);
		}

		/* 提名来自 */
		String userNickName = nomination.getUserNickName();
		if (userNickName != null && userNickName.length() > 0) {
			holder.nickname_tv.setVisibility(View.VISIBLE);
			holder.nickname_tv.setText(userNickName);
		} else {
			holder.nickname_tv.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Swaps the backing list without notifying; call notifyDataSetChanged afterwards so the rows
	 * redraw.
	 */
	public void setNominations(List<GDLNomination> nominations) {
		this.nominations = nominations;
	}

	@SuppressWarnings("unused")
	private final class ViewHolder {
		private TextView name_tv;
		private TextView date_tv;
		private TextView hospital_tv;
		private TextView department_tv;
		private TextView jobTitle_tv;
		private TextView nickname_tv;
	}

}
