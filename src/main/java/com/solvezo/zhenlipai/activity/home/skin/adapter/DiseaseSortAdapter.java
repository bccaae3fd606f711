/*
 * Backs a list of skin diseases ordered by a first-letter spelling that PingYinUtil derives from
 * each name. A letter header appears above the first row of each letter group. setData swaps in a
 * list and sorts it in place. getView then compares each row's key with the previous row's key to
 * decide whether to show the header, so rows must stay sorted for each letter to get only one
 * header. getPositionForSection lets a side index jump to the first row whose uppercase key starts
 * with a given character.
 */
package com.solvezo.zhenlipai.activity.home.skin.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.common.entites.SkinDisease;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DiseaseSortAdapter extends BaseAdapter implements SectionIndexer{
	
	private List<SkinDisease> dataList;
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Stores the list as given, without sorting it; only setData sorts.
	 */
	public DiseaseSortAdapter(Context mContext, List<SkinDisease> list) {
		this.inflater = LayoutInflater.from(mContext);
		this.dataList = list;
		this.context = mContext;
	}
	
	/**
	 * Sorts the passed list itself, so the caller's list is reordered too. An empty list skips the
	 * sort.
	 */
	public void setData(List<SkinDisease> list) {
		this.dataList = list;
		if (this.dataList.size() > 0) {
			sortDate();
		}
	}
	
	private void sortDate() {
		// Each comparison computes both keys again and compares them with a Chinese-locale
		// Collator instead of plain String order.
		Collections.sort(dataList, (lhs, rhs) -> {
			String py1 = PingYinUtil.converterToFirstSpell(lhs.getName());
			String py2 = PingYinUtil.converterToFirstSpell(rhs.getName());

			// 比较首字母
			return Collator.getInstance(Locale.CHINESE).compare(py1, py2);
		});
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.skin_item_disease, null);
			viewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tvEnglishName = (TextView) convertView.findViewById(R.id.tv_englishname);		
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		SkinDisease mSkinDisease = dataList.get(position);
		viewHolder.tvName.setText(Html.fromHtml(mSkinDisease.getName()));
		// A literal "null" string counts as a missing English name, so the row hides the English
		// line instead of showing that text.
		if (mSkinDisease.getEnName() == null || mSkinDisease.getEnName().equals("") || mSkinDisease.getEnName().equals("null")) {
			viewHolder.tvEnglishName.setVisibility(View.GONE);
		} else {
			viewHolder.tvEnglishName.setText(Html.fromHtml(mSkinDisease.getEnName()));
			viewHolder.tvEnglishName.setVisibility(View.VISIBLE);
		}
		// catalog and lastCatalog are fields, but they only carry values within the current call.
		catalog = PingYinUtil.converterToFirstSpell(mSkinDisease.getName());
		if (position == 0) {
			viewHolder.catalog.setText(catalog.toUpperCase());
			viewHolder.catalog.setVisibility(View.VISIBLE);
		} else {
			// For example, if rows 3 and 4 both have key "b", row 4 hides its header because its
			// key equals row 3's key.
			lastCatalog = PingYinUtil.converterToFirstSpell(dataList.get(position - 1).getName());
			if (catalog.equals(lastCatalog)) {
				viewHolder.catalog.setVisibility(View.GONE);
			} else {
				viewHolder.catalog.setText(catalog.toUpperCase());
				viewHolder.catalog.setVisibility(View.VISIBLE);
			}
			
		}
		return convertView;
	}
	
	final class ViewHolder {
		TextView catalog;
		TextView tvName;
		TextView tvEnglishName;
	}
	
	private String catalog;
	private String lastCatalog;

	@Override
	public int getPositionForSection(int section) {
		for (int index = 0; index < dataList.size(); index++) {
			// Scans from the top, so the first matching row wins. section is compared as a char
			// code: 66 matches a key beginning with 'B'. An empty key would throw at charAt(0).
			String sortKey = PingYinUtil.converterToFirstSpell(dataList.get(index).getName()).toUpperCase();
			char firstChar = sortKey.charAt(0);
			if (firstChar == section) return index;
		}
		// -1 means that no row starts with that character.
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Always reports section 0, and getSections returns null, so only getPositionForSection
		// gives index information.
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
