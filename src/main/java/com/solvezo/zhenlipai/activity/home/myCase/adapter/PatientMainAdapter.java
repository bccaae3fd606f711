/*
 * Backs a patient list with BaseAdapter. setMlist sorts patients by the Collator order of their
 * converted name strings and resets the per-position check map, and getView binds one row per
 * patient with a header, an optional check box, an avatar, sex, age and a treatment tag. A row
 * shows its header only when its converted name differs from the previous row's, so the sort done
 * in setMlist is what keeps headers grouped. The check map is keyed by position and is read by
 * getView whenever show is true. getPositionForSection maps a character code to the first row
 * whose upper-cased converted name starts with it.
 */
package com.solvezo.zhenlipai.activity.home.myCase.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;

import java.text.Collator;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 病人index数据适配器adapter
 **/
public class PatientMainAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * The constructor keeps this list in the order given; only setMlist sorts it, and it sorts in
	 * place.
	 */
	private List<Patient> mlist;
	private Context mContext;
	/**
	 * Overwritten on every getView call, so it only holds the converted name of the last row
	 * bound.
	 */
	private String catalog;
	private boolean show;

	private String lastCatalog;
	/**
	 * Check state by row position. getView unboxes the value for the current position while show
	 * is true, so each position from 0 to size minus one needs an entry.
	 */
	private Map<Integer, Boolean> check = new HashMap<Integer, Boolean>(); // 附加数据 标示

	public PatientMainAdapter(Context mContext, List<Patient> mlist) {
		this.mContext = mContext;
		this.mlist = mlist;

		// Starts every position of the given list unchecked.
		check = new HashMap<Integer, Boolean>(); // 初始化
		for (int i = 0; i < mlist.size(); i++) {
			check.put(i, false);
		}
	}

	public void setMlist(List<Patient> list) {
		mlist = list;
		if (mlist.size() > 0) {
			sortDate(); // 排序
		}
		// The old map is dropped because its keys referred to the previous list; e.g. a new list
		// of 3 patients gives keys 0, 1 and 2, all false.
		check = new HashMap<Integer, Boolean>(); // 初始化
		for (int i = 0; i < mlist.size(); i++) {
			check.put(i, false);
		}
	}

	/**
	 * 按姓名拼音首字母排序
	 */
	private void sortDate() {

		// Collections.sort is stable, so patients whose converted names compare equal keep their
		// incoming order. Each comparison converts both names again and gets a Collator for the
		// Chinese locale.
		Collections.sort(mlist, (lhs, rhs) -> {
            String a = PingYinUtil.converterToFirstSpell(lhs.getName());// 汉字转换成拼音
            String b = PingYinUtil.converterToFirstSpell(rhs.getName());
            Collator instance = Collator.getInstance(Locale.CHINESE);
            return instance.compare(a, b);
        });

	}

	// 获取列表总数
	@Override
	public int getCount() {
		return this.mlist.size();
	}

	// 获取指定数据
	@Override
	public Object getItem(int position) {
		return this.mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it changes for a patient whenever setMlist re-sorts.
		return position;
	}

	public List<Patient> getMlist() {
		return mlist;
	}

	public Map<Integer, Boolean> getCheck() {
		return check;
	}

	public void setCheck(Map<Integer, Boolean> check) {
		// Replaces the map outright; the map passed in must cover every position for getView to
		// read it.
		this.check = check;
	}
	

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		// With an empty list nothing is bound and the convertView passed in is returned unchanged.
		if (mlist.size() > 0) {

			Patient patient = this.mlist.get(position);
			String name = patient.getName();

			String sex = "";
			// Only 1 maps to 男; every other value, including 0, shows 女.
			if (patient.getSex() == 1) {
				sex = "男";
			} else {
				sex = "女";
			}

			// A new row view is inflated once and its child views are cached in a ViewHolder
			// stored as the tag; recycled views reuse that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.patient_mainlist_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tvCatalog = (TextView) convertView.findViewById(R.id.catalog);
				viewHolder.check = (CheckBox) convertView.findViewById(R.id.patient_check);
				viewHolder.patient_head_iv = (CircleImageView) convertView.findViewById(R.id.patient_head_iv);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.name);
				viewHolder.tvSex = (TextView) convertView.findViewById(R.id.sex);
				viewHolder.age = (TextView) convertView.findViewById(R.id.age);
				viewHolder.patient_treatstatus_tv = (TextView) convertView.findViewById(R.id.patient_treatstatus_tv);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// 当前拼音首字母
			catalog = PingYinUtil.converterToFirstSpell(name);

			// 判断显示
			if (position == 0) {
				// The first row always shows its header.
				viewHolder.tvCatalog.setVisibility(View.VISIBLE);
			} else {
				// The header is hidden only when the whole converted string equals the previous
				// row's, not just its first letter; e.g. converted strings zs and zl each show a
				// header.
				lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getName());

				if (catalog.equals(lastCatalog)) {
					viewHolder.tvCatalog.setVisibility(View.GONE);
				} else {
					viewHolder.tvCatalog.setVisibility(View.VISIBLE);
				}

			}

			// 设置选中 显示
			viewHolder.tvCatalog.setText(catalog.toUpperCase());
			// Visibility and checked state are set on every bind because a recycled row keeps
			// whatever the last patient left on it.
			if (show) {
				viewHolder.check.setVisibility(View.VISIBLE);
				if (check.get(position)) {
					viewHolder.check.setChecked(true);
				} else {
					viewHolder.check.setChecked(false);
				}
			} else {
				viewHolder.check.setVisibility(View.GONE);
			}

			// 显示 用户头像 不同
			if (patient.getHeadImgPath() != null) {
				// decodeFile gives null for a missing or unreadable file, which falls back to the
				// default icon just as a null path does.
				Bitmap bitmap = BitmapFactory.decodeFile(patient.getHeadImgPath());
				if (bitmap != null) {
					viewHolder.patient_head_iv.setImageBitmap(bitmap);
				} else {
					viewHolder.patient_head_iv.setImageResource(R.drawable.patient_default_icon);
				}

			} else {
				viewHolder.patient_head_iv.setImageResource(R.drawable.patient_default_icon);
			}

			viewHolder.tvName.setText(name);
			viewHolder.tvSex.setText(sex);

			if ("男".equals(sex)) {
				viewHolder.tvSex.setTextColor(mContext.getResources().getColor(R.color.acid_blue));
			} else {
				viewHolder.tvSex.setTextColor(mContext.getResources().getColor(R.color.red));
			}

			// 根据 生日 计算当前 年龄
			viewHolder.age.setText(CalendarUtils.getAge(patient.getBirthday()));

			// -1 hides the tag, and 1 to 4 each set a label and a background; any other value
			// shows the tag with the text and colour it already had.
			if (patient.getTreatStatus() == -1) {
				viewHolder.patient_treatstatus_tv.setVisibility(View.GONE);
			} else {
				viewHolder.patient_treatstatus_tv.setVisibility(View.VISIBLE);
				switch (patient.getTreatStatus()) {
				case 1:
					viewHolder.patient_treatstatus_tv.setText("门诊");
					viewHolder.patient_treatstatus_tv.setBackgroundColor(0xfff8c244);
					break;
				case 2:
					viewHolder.patient_treatstatus_tv.setText("住院");
					viewHolder.patient_treatstatus_tv.setBackgroundColor(0xff4caff0);
					break;
				case 3:
					viewHolder.patient_treatstatus_tv.setText("出院");
					viewHolder.patient_treatstatus_tv.setBackgroundColor(0xff6cd087);
					break;
				case 4:
					viewHolder.patient_treatstatus_tv.setText("随访");
					viewHolder.patient_treatstatus_tv.setBackgroundColor(0xff948ffa);
					break;
				}
			}

		}

		return convertView;
	}

	// SectionIndexer--优化搜索
	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 是按照section的值在列表中搜索，返回position
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		// Linear scan from the top, so the first match wins; e.g. sectionIndex 65 matches the
		// first row whose converted name starts with 'A'. Returns -1 when no row matches.
		for (int i = 0; i < this.mlist.size(); i++) {
			String l = PingYinUtil.converterToFirstSpell(mlist.get(i).getName()).toUpperCase();
			char firstChar = l.charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	/**
	 * Holds a row's child views so findViewById runs only when the row is inflated.
	 */
	private static class ViewHolder {
		TextView tvCatalog, tvName, tvSex, age, patient_treatstatus_tv; // 左边索引 姓名 性别
																		// 年龄
		CheckBox check; 											// 选中
		CircleImageView patient_head_iv;

	}
}
