/*
 * Lists patients with a letter group header, an optional checkbox, an avatar, sex, age and
 * department. setMlist replaces the list, sorts it by the string PingYinUtil.converterToFirstSpell
 * gives for each name, and resets the check map so every position starts unchecked. getView relies
 * on that order to show a header only where the group changes. show switches the checkbox mode,
 * and getPositionForSection finds the first patient for a given letter.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PatientAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Keyed by list position, not by patient, so it must be rebuilt whenever the list is replaced
	 * or reordered. getView unboxes check.get(position), so a map passed to setCheck needs an
	 * entry for every position while show is true.
	 */
	private Map<Integer, Boolean> check = new HashMap<Integer, Boolean>();// 记录各位置的选中状态
	private String catalog;
	private List<Patient> mlist;
	private Context mContext;
	private String lastCatalog;
	private boolean show;

	/**
	 * Unlike setMlist, the constructor does not sort, so a list given here keeps its order and
	 * headers only merge neighbouring rows with equal converted names.
	 */
	public PatientAdapter(Context mContext, List<Patient> mlist) {
		super();
		this.mContext = mContext;
		this.mlist = mlist;
		// 初始化选中标记
		check = new HashMap<Integer, Boolean>();
		for (int i = 0; i < mlist.size(); i++) {
			check.put(i, false);
		}
	}

	public void setMlist(List<Patient> mlist) {
		this.mlist = mlist;
		if (mlist.size() > 0) {
			// Sorting runs before the map is rebuilt, so the fresh all-false entries line up with
			// the new positions.
			sortDate();
		}
		check = new HashMap<Integer, Boolean>();
		for (int i = 0; i < mlist.size(); i++) {
			check.put(i, false);
		}
	}

	private void sortDate() {
		// 按姓名拼音首字母排序
		Collections.sort(mlist, (p1, p2) -> {
			String str1 = PingYinUtil.converterToFirstSpell(p1.getName());
			String str2 = PingYinUtil.converterToFirstSpell(p2.getName());
			Comparator<Object> com = Collator.getInstance(Locale.CHINESE);
			return com.compare(str1, str2);
		});

	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public Map<Integer, Boolean> getCheck() {
		return check;
	}

	public List<Patient> getMlist() {
		return mlist;
	}

	public boolean isShow() {
		return show;
	}

	public void setCheck(Map<Integer, Boolean> check) {
		this.check = check;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (mlist.size() > 0) {
			Patient pa = mlist.get(position);
			String name = pa.getName();
			String sex = "";
			if (pa.getSex() == 1) {
				sex = "男";
			} else {
				sex = "女";
			}
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.patient_item, null);
				holder = new ViewHolder();

				holder.tvCatalog = (TextView) convertView.findViewById(R.id.catalog);
				holder.check = (CheckBox) convertView.findViewById(R.id.patient_check);
				holder.patient_head_iv = (ImageView) convertView.findViewById(R.id.patient_head_iv);
				holder.tvName = (TextView) convertView.findViewById(R.id.name);
				holder.tvSex = (TextView) convertView.findViewById(R.id.sex);
				holder.age = (TextView) convertView.findViewById(R.id.age);
				holder.patient_office = (TextView) convertView.findViewById(R.id.patient_office);
				holder.patient_office_layout = (LinearLayout) convertView.findViewById(R.id.patient_office_layout);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// catalog and lastCatalog are fields but only hold values for the current call.
			catalog = PingYinUtil.converterToFirstSpell(name);

			// 获取上一个catalog
			if (position == 0) {
				// 设置分组首字母的展示
				holder.tvCatalog.setVisibility(View.VISIBLE);
			} else {
				// The whole converted strings are compared, not just their first characters; the
				// header then shows catalog uppercased in full.
				lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getName());
				if (catalog.equals(lastCatalog)) {
					holder.tvCatalog.setVisibility(View.GONE);
				} else {
					holder.tvCatalog.setVisibility(View.VISIBLE);
				}
			}

			holder.tvCatalog.setText(catalog.toUpperCase());

			// 多选模式下显示CheckBox
			if (show) {
				holder.check.setVisibility(View.VISIBLE);
				// Unboxing a missing entry here throws, which is why every position needs a key.
				if (check.get(position)) {
					holder.check.setChecked(true);
				} else {
					holder.check.setChecked(false);
				}
			} else {
				holder.check.setVisibility(View.GONE);

			}
			// 若headImg为本地路径
			if (pa.getHeadImgPath() != null) {
				// The avatar is decoded from a local file path on every bind. A null path or a
				// failed decode falls back to the default icon.
				Bitmap bitmap = BitmapFactory.decodeFile(pa.getHeadImgPath());
				if (bitmap != null) {
					holder.patient_head_iv.setImageBitmap(bitmap);
				} else {
					holder.patient_head_iv.setImageResource(R.drawable.patient_default_icon);
				}
			} else {
				holder.patient_head_iv.setImageResource(R.drawable.patient_default_icon);
			}

			holder.tvName.setText(name);
			holder.tvSex.setText(sex);
			if ("男".equals(sex)) {
				holder.tvSex.setTextColor(mContext.getResources().getColor(R.color.acid_blue));
			} else {
				holder.tvSex.setTextColor(mContext.getResources().getColor(R.color.red));
			}

			holder.age.setText(CalendarUtils.getAge(pa.getBirthday()));
			// 科室为空时隐藏科室栏
			if (!TextUtils.isEmpty(pa.getDepartment())) {
				holder.patient_office_layout.setVisibility(View.VISIBLE);
				holder.patient_office.setText(pa.getDepartment());
			} else {
				holder.patient_office_layout.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		// section is read as a character code. For section 'B' (66), this returns the first index
		// whose uppercased converted name starts with B, or -1 if none does. An empty converted
		// name would make charAt(0) throw.
		for (int i = 0; i < mlist.size(); i++) {
			String l = PingYinUtil.converterToFirstSpell(mlist.get(i).getName()).toUpperCase();
			char firstChar = l.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	private static class ViewHolder {
		TextView tvCatalog;
		CheckBox check;
		ImageView patient_head_iv;
		TextView tvName;
		TextView tvSex;
		TextView age;
		TextView patient_office;
		LinearLayout patient_office_layout;

	}

}
