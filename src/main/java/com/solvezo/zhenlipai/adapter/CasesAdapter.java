/*
 * Lists saved cases with id, name, a date header, patient name, counts of files by kind and a mark
 * when every file is uploaded, plus an optional checkbox for picking cases. Selection lives in
 * checkMap keyed by row position, and setShow switches the checkbox column while resetting an
 * entry for every case to false. setCaseFiles must supply a file list for every position before
 * the list is drawn, since getView iterates the list for its row. Date headers compare each row
 * with the one above, so only neighbouring cases share a header.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CasesAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Cases> cases;
	private DefineProgressDialog dialog;
	private boolean show = false;
	/**
	 * Public so the owner can read which rows are checked; keys are positions, not case ids, so
	 * they refer to whatever case sits at that index.
	 */
	public HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	private Map<Integer, List<Files>> caseFiles;

	public CasesAdapter(Context context, List<Cases> cases) {
		this.cases = cases;
		dialog = new DefineProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// 创建视图容器并设置上下文
		this.mInflater = LayoutInflater.from(context);
	}

	public void setShow(boolean show) {
		this.show = show;
		for (int i = 0; i < cases.size(); i++) {
			checkMap.put(i, false);
		}

	}

	public int getCount() {
		return cases.size();
	}

	public Object getItem(int arg0) {
		return cases.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.caseslistitem, null);
			holder.id = (TextView) convertView.findViewById(R.id.case_id);
			holder.creatDate = (TextView) convertView
					.findViewById(R.id.case_createDate);
			holder.name = (TextView) convertView.findViewById(R.id.case_name);
			holder.patientName = (TextView) convertView
					.findViewById(R.id.case_patient_name);
			holder.size = (TextView) convertView
					.findViewById(R.id.case_filesSize);
			holder.upload = (TextView) convertView
					.findViewById(R.id.case_upload);
			holder.check = (CheckBox) convertView.findViewById(R.id.case_check);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		if (show) {
			holder.check.setVisibility(View.VISIBLE);
			// Reading checkMap here relies on setShow having filled an entry for this position.
			holder.check.setChecked(checkMap.get(position));
		} else {
			// Outside selection mode each bound row is cleared, so leaving the mode also drops the
			// picks of rows that get redrawn.
			checkMap.put(position, false);
			holder.check.setVisibility(View.GONE);
		}
		holder.id.setText(cases.get(position).getCaseId());
		// A name containing the literal "2014-" is shown as a fixed label instead of its own text.
		if (cases.get(position).getName().contains("2014-")) {
			holder.name.setText("未命名");
		} else {
			holder.name.setText(cases.get(position).getName());
		}
		// The first row always shows its header; a later row shows one only when its date's first
		// ten characters differ from the row above, so two cases whose dates start with the same
		// ten characters share one header.
		if (position == 0) {
			String crDate1 = cases.get(position).getCreateDate();
			holder.creatDate.setVisibility(View.VISIBLE);
			if (crDate1 != null && !"".equals(crDate1)) {
				holder.creatDate.setText(crDate1.substring(0, 10));
			} else {
				holder.creatDate.setText("2014-09-18");
			}
		} else {
			String crDate1 = cases.get(position - 1).getCreateDate();
			String crDate2 = cases.get(position).getCreateDate();
			if (crDate2 != null && !"".equals(crDate2)) {
				if (crDate1 != null && !"".equals(crDate1)
						&& crDate1.substring(0, 10).equals(crDate2.substring(0, 10))) {
					holder.creatDate.setVisibility(View.GONE);
				} else {
					holder.creatDate.setVisibility(View.VISIBLE);
					holder.creatDate.setText(crDate2.substring(0, 10));
				}
			} else {
				// When this row has no date but the previous one does, a fixed literal is shown;
				// when both lack a date the header is hidden.
				if (crDate1 != null && !"".equals(crDate1)) {
					holder.creatDate.setText("2014-09-18");
					holder.creatDate.setVisibility(View.VISIBLE);
				} else {
					holder.creatDate.setVisibility(View.GONE);
				}

			}
		}
		String patientName = cases.get(position).getPaientName();
		if (patientName != null && !"".equals(patientName)) {
			holder.patientName.setText(patientName);
		} else {
			holder.patientName.setText("无患者");
		}
		List<Files> files = caseFiles.get(position);
		int photo = 0;
		int video = 0;
		int music = 0;
		int text = 0;

		int upload = 0;

		// Types 0 to 3 count as photo, video, audio and text; any other type adds to no count but
		// still takes part in the upload check below.
		for (Files f : files) {
			switch (f.getType()) {
			case 0:
				photo++;
				break;
			case 1:
				video++;
				break;
			case 2:
				music++;
				break;
			case 3:
				text++;
				break;
			}
			if (f.getUpload() == 1) {
				upload++;
			}
		}
		holder.size.setText("照片:" + photo + "    视频:" + video + "    音频:" + music
				+ "    文本:" + text);
		// mark the case as uploaded only when every file has been uploaded
		if (files.size() == upload && files.size() > 0) {
			holder.upload.setVisibility(View.VISIBLE);
		} else {
			holder.upload.setVisibility(View.GONE);
		}

		return convertView;

	}

	public void setCaseFiles(Map<Integer, List<Files>> caseFiles) {
		this.caseFiles = caseFiles;
	}

	public void setCases(List<Cases> cases) {
		this.cases = cases;
	}

	public final class ViewHolder {
		public TextView name;
		public TextView id;
		public TextView patientName;
		public TextView size;
		public TextView upload;
		public TextView creatDate;
		public CheckBox check;
	}
}
