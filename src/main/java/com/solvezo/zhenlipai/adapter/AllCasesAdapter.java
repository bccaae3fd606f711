/*
 * List adapter for CasesInfo records. Each row shows the patient's name, gender, age from
 * birthday, optional department and number, then the latest diagnosis text and the visit time. A
 * case with no patient shows "无患者" (no patient) and blanks the patient fields. setList swaps the
 * list but does not refresh the view.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;

import java.util.ArrayList;

public class AllCasesAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The initial empty list is always replaced by the constructor's argument.
	 */
	private ArrayList<CasesInfo> list = new ArrayList<CasesInfo>();

	public AllCasesAdapter(Context context, ArrayList<CasesInfo> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row caches its seven TextViews in the tag so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.case_item_view, null);
			holder.name = (TextView) convertView.findViewById(R.id.patient_name_tv);
			holder.gender = (TextView) convertView.findViewById(R.id.patient_gender_tv);
			holder.age = (TextView) convertView.findViewById(R.id.patient_age_tv);
			holder.catalog = (TextView) convertView.findViewById(R.id.case_office_tv);
			holder.number = (TextView) convertView.findViewById(R.id.patient_id_tv);
			holder.message = (TextView) convertView.findViewById(R.id.case_content_tv);
			holder.date = (TextView) convertView.findViewById(R.id.case_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CasesInfo item = list.get(position);
		Patient patientInfo = item.getPatient();
		// Each field is reset in both branches because a recycled row may still show the previous
		// patient's values.
		if (patientInfo != null) {
			holder.name.setText(patientInfo.getName());
			// Sex code 0 shows "女" (female); every other value shows "男" (male).
			String sex = patientInfo.getSex() == 0 ? "女" : "男";
			holder.gender.setText(sex);
			holder.age.setText(CalendarUtils.getAge(patientInfo.getBirthday()));
			String catalog = patientInfo.getDepartment();
			// The department is hidden when it is null or empty, and shown otherwise.
			if (catalog != null && !"".equals(catalog)) {
				holder.catalog.setVisibility(View.VISIBLE);
				holder.catalog.setText(catalog);
			} else {
				holder.catalog.setVisibility(View.GONE);
			}
			holder.number.setText(patientInfo.getNum());
		} else {
			holder.name.setText("无患者");
			holder.gender.setText("");
			holder.age.setText("");
			holder.number.setText("");
			holder.catalog.setVisibility(View.GONE);
		}

		// Falls back to "" when there are no text files or the message is null, so the row never
		// reads "null".
		String message = "";
		if (item.getTextFiles() != null) {// 病历文本
			message = item.getTextFiles().getMessage();
		}
		if (message == null)
			message = "";
		holder.message.setText("最新诊断 : " + message);

		// Drops the last three characters of createDate, e.g. "10:30:45" becomes "10:30".
		// createDate must be non-null and at least 3 characters long, or substring throws.
		holder.date.setText(item.getCreateDate().substring(0, item.getCreateDate().length() - 3) + "  就诊");
		return convertView;

	}

	private final class ViewHolder {

		private TextView name;
		private TextView gender;
		private TextView age;
		private TextView catalog;
		private TextView date;
		private TextView number;
		private TextView message;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setList(ArrayList<CasesInfo> allCases) {
		this.list = allCases;
	}
}
