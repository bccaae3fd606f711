/*
 * Builds a pick list of contacts sorted by the first pinyin spelling of each nickname. Each row
 * shows a letter header only when its letter differs from the row above, an avatar, the nickname
 * and a checkbox, and the last row also shows the total count. Contacts whose IM user id is
 * already in groupUsers get an invisible checkbox. Check states live in the static isSelected map
 * keyed by row position, reset to false for every row on construction and shared by every
 * instance. getPositionForSection lets an alphabet index jump to the first row of a letter.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SchedulePbMembersPickAdapter extends BaseAdapter implements
		SectionIndexer {

	private String catalog;
	/** 上次第一个字母 */
	private String lastCatalog;

	private List<Contact> mlist;
	private Context mContext;

	private ArrayList<String> groupUsers;
	/**
	 * Keyed by position after sorting, not by contact; a new adapter overwrites the entries for
	 * its own row count.
	 */
	public static Map<Integer, Boolean> isSelected = new HashMap<>();

	public SchedulePbMembersPickAdapter(Context mContext, List<Contact> list,
										ArrayList<String> groupUsers) {
		this.mlist = list;
		this.mContext = mContext;
		this.groupUsers = groupUsers;
		// Sorting runs before seeding, and both before any row is drawn, so positions in
		// isSelected match displayed rows.
		sortDate();
		initCheckBox();
	}

	/**
	 * Sorts the caller's list in place; an empty list is left untouched.
	 */
	private void sortDate() {
		if (mlist.size() <= 0)
			return;
		// Each comparison converts both nicknames to first spellings and orders them with a
		// Chinese-locale Collator.
		Collections.sort(mlist, (contact1, t11) -> {
            String t2 = PingYinUtil.converterToFirstSpell(contact1.getImNickName());
            String t12 = PingYinUtil.converterToFirstSpell(t11.getImNickName());

            Collator instance = Collator.getInstance(Locale.CHINESE);
            return instance.compare(t2, t12);
        });

	}

	private void initCheckBox() {
		for (int i = 0; i < mlist.size(); i++) {
			isSelected.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return this.mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// With an empty list nothing is bound and convertView is returned as given.
		if (mlist.size() > 0) {

			String imNickName;
			String imUserImage;

			imUserImage = mlist.get(position).getImUserImage();
			imNickName = mlist.get(position).getImNickName();

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.contacts_pick_item, null);
				holder = new ViewHolder();
				holder.tvCatalog = (TextView) convertView
						.findViewById(R.id.catalog);
				holder.userimage = (RoundCornerImageView) convertView
						.findViewById(R.id.userimage);
				holder.nickname = (TextView) convertView
						.findViewById(R.id.nickname);
				holder.contacts_num = (TextView) convertView
						.findViewById(R.id.contacts_num);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 根据position获取分类的首字母
			catalog = PingYinUtil.converterToFirstSpell(imNickName);
			// Example: rows spelled A, A, B show headers on rows 0 and 2 only; row 0 always shows
			// one.
			if (position == 0) {
				holder.tvCatalog.setVisibility(View.VISIBLE);
			} else {
				// 上一个
				lastCatalog = PingYinUtil.converterToFirstSpell(
						mlist.get(position - 1).getImNickName());
				if (catalog.equals(lastCatalog)) {
					holder.tvCatalog.setVisibility(View.GONE);
				} else {
					holder.tvCatalog.setVisibility(View.VISIBLE);
				}
			}
			holder.tvCatalog.setText(catalog.toUpperCase());

			// Null, empty and "solvezo.png" all fall back to the default portrait. The "".equals
			// form is null-safe, so the check order does not matter.
			if (!"".equals(imUserImage) && imUserImage != null
					&& !"solvezo.png".equals(imUserImage))
				GlideUtils.display(mContext,holder.userimage,imUserImage);
			else
				holder.userimage.setImageResource(R.drawable.default_contacts);
            // Example: with 12 contacts only row 11 shows "12位联系人".
            if (position == mlist.size() - 1) {
                holder.contacts_num.setVisibility(View.VISIBLE);
                holder.contacts_num.setText(mlist.size() + "位" + "联系人");
            } else {
                holder.contacts_num.setVisibility(View.GONE);
            }

			holder.nickname.setText(imNickName);

			// When groupUsers is null the checkbox visibility is not changed here.
			if (groupUsers != null) {
				if (groupUsers.contains(mlist.get(position).getImUserId())) {
					holder.checkBox.setVisibility(View.INVISIBLE);
				} else {
					holder.checkBox.setVisibility(View.VISIBLE);
				}

			}

			// Every position was seeded with false in initCheckBox, so this lookup finds a value
			// for each row of the list given at construction.
			holder.checkBox.setChecked(isSelected.get(position));
		}
		return convertView;
	}

	public static class ViewHolder {
		// 首字母
		TextView tvCatalog;
		// 人像
		RoundCornerImageView userimage;
		// 备注
		TextView nickname;

		TextView contacts_num;
		public CheckBox checkBox;
	}

	@Override
	public int getPositionForSection(int section) {
		// section is compared as a character code: 'B' returns the first row whose upper-cased
		// first letter is B, and -1 when none matches. This scans the list linearly.
		for (int i = 0; i < mlist.size(); i++) {
			String catalog = PingYinUtil.converterToFirstSpell(mlist.get(i).getImNickName()).toUpperCase();
			char firstChar = catalog.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int arg0) {

		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
