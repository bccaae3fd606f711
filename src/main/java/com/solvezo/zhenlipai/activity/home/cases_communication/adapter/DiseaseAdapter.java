/*
 * Lists diseases in alphabetical order with optional letter headers and keyword highlighting.
 * setMlist sorts the list in place by the key that PingYinUtil.converterToFirstSpell gives for
 * each name, compared with a Chinese-locale Collator. getView shows a header above an item
 * whenever its key differs from the previous item's, so headers group correctly only on a list
 * sorted that way. setKeywords sets the text to highlight, and isShowCatalog can turn headers off
 * entirely.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DiseaseAdapter extends BaseAdapter {
	private Context mContext;
	private List<Disease> mlist;
	private boolean isShowCatalog;
	private String showName;//显示的疾病名称
	private String catalog;//当前疾病名称首字母
	/**
	 * showName, catalog and lastCatalog are scratch values overwritten on every getView call;
	 * nothing reads them between calls.
	 */
	private String lastCatalog;//上一项疾病名称首字母
	private String searchKeywords;

	public DiseaseAdapter(Context context,List<Disease> list,boolean isShowCatalog) {
		this.mContext = context;
		this.mlist = list;
		this.isShowCatalog = isShowCatalog;
		searchKeywords = null;
	}
	/**
	 * Sorts the caller's list in place but does not call notifyDataSetChanged, so the caller must
	 * refresh the view; an empty list is stored unsorted.
	 */
	public void setMlist(List<Disease> mlist) {
		this.mlist = mlist;
		if (mlist.size() > 0) {
			sortDate();
		}
	}
	private void sortDate() {
		Collections.sort(mlist, (lhs, rhs) -> {
			String cataLogl;
			String cataLogr;
			if (lhs.getDiseaseName()==null||lhs.getDiseaseName().equals("null")||lhs.getDiseaseName().equals("")) {
				cataLogl = PingYinUtil.converterToFirstSpell(lhs.getDiseaseName());
			}else {
				cataLogl = PingYinUtil.converterToFirstSpell(lhs.getDiseaseName());
			}
			if (rhs.getDiseaseName()==null||rhs.getDiseaseName().equals("null")||rhs.getDiseaseName().equals("")) {
				cataLogr = PingYinUtil.converterToFirstSpell(rhs.getDiseaseName());
			}else {
				cataLogr = PingYinUtil.converterToFirstSpell(rhs.getDiseaseName());
			}
			// Both names are reduced to their first-spell keys before comparing, and items with
			// equal keys keep their previous relative order because Collections.sort is stable.
			Collator instance = Collator.getInstance(Locale.CHINESE);
			int compare = instance.compare(cataLogl, cataLogr);
			return compare;        });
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.disease_item, null);
			holder = new ViewHolder();
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
			showName = mlist.get(position).getDiseaseName();
			catalog = PingYinUtil.converterToFirstSpell(showName);
			// Position 0 always gets a header; a later position gets one only when its key differs
			// from the previous item's, so keys a, a, b show headers at positions 0 and 2.
			if (position != 0) {
				String status = mlist.get(position - 1).getDiseaseName();
				if (status==null||status.equals("null")||status.equals("")) {
					lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getDiseaseName());
				}else {
					lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getDiseaseName());
				}
				if (catalog.equals(lastCatalog)) {
					holder.catalog.setVisibility(View.GONE);
				}else {
					holder.catalog.setText(catalog.toUpperCase());
					holder.catalog.setVisibility(View.VISIBLE);
				}
			}else {
				holder.catalog.setText(catalog.toUpperCase());
				holder.catalog.setVisibility(View.VISIBLE);
			}
		holder.nickname.setText(showName);
		// Highlighting runs after the plain setText, so when the keyword is absent the plain name
		// stays.
		if (searchKeywords != null && showName != null) {
			setCorlorText(holder.nickname, showName);
		}
		// Applied last so it overrides whatever header visibility was computed above.
		if (!isShowCatalog) {
			holder.catalog.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	/**
	 * Colours only the first occurrence of searchKeywords, end exclusive: text "flu virus" with
	 * keyword "virus" gives start 4 and colours characters 4 to 8. An empty keyword gives a
	 * zero-length span.
	 */
	private void setCorlorText(TextView tv,String text)
	{
		int start = text.indexOf(searchKeywords);
		int len = searchKeywords.length();
		if (start != -1) 
		{
			SpannableString spannableString = new SpannableString(text);
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")),start,start+len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv.setText(spannableString);
		}
	}
	private static class ViewHolder {
		TextView catalog;
		TextView nickname;
	}
	/**
	 * Null turns highlighting off; a new keyword shows only after the list is redrawn.
	 */
	public void setKeywords(String keywords) 
	{
		this.searchKeywords = keywords;
	}
}
