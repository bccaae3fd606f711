/*
 * Lists provinces under alphabetical headers and supports jumping to a letter. setMlist stores the
 * list and sorts it by the spelling that PingYinUtil.converterToFirstSpell derives from each name.
 * getView shows a header only where that spelling differs from the previous row's spelling.
 * getPositionForSection finds the first row whose spelling starts with a given letter.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ChoiceCityAdapter extends BaseAdapter implements SectionIndexer{

	private Context mContext;
	private List<Province> mlist;
	/**
	 * Both fields are scratch values, overwritten on each getView call.
	 */
	private String catalog;//分类的属性
	private String lastCatalog;
	
	public ChoiceCityAdapter(Context mContext,List<Province> mlist) {
		super();
		this.mContext = mContext;
		this.mlist = mlist;
		
	}

	/**
	 * Only this method sorts; the constructor keeps the list in the order it was given, and an
	 * empty list is stored unsorted.
	 */
	public void setMlist(List<Province> mlist) {
		this.mlist = mlist;
		if(mlist.size()>0) {
			sortDate();
		}
	}
	/**
	 * 根据汉语拼音将对象集合排序
	 */
	private void sortDate() {

		// Sorting is done in place on the caller's list. Collections.sort is stable, so names
		// whose spellings compare equal keep their earlier relative order.
		Collections.sort(mlist, new Comparator<Province>() {

			@Override
			public int compare(Province arg0, Province arg1) {
				String p1 = PingYinUtil.converterToFirstSpell(arg0.getName());//汉字转成拼音
				String p2 = PingYinUtil.converterToFirstSpell(arg1.getName());

				// The derived spellings, not the names themselves, are compared by a
				// Chinese-locale Collator.
				Comparator<Object> com = Collator.getInstance(Locale.CHINESE);
				return com.compare(p1, p2);
			}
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choice_city, null);
			viewHolder.tvCatalog = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.cityName = (TextView) convertView.findViewById(R.id.city);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String cityname = mlist.get(position).getName();
		catalog = PingYinUtil.converterToFirstSpell(cityname);

		// In a sorted list, equal spellings sit together. For spellings bj, bj, sh, headers appear
		// on rows 0 and 2 only, shown as BJ and SH; row 0 always gets one.
		if(position!=0){
			lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position-1).getName());
			if (catalog.equals(lastCatalog)) {
				viewHolder.tvCatalog.setVisibility(View.GONE);
			} else{
				viewHolder.tvCatalog.setText(catalog.toUpperCase());
				viewHolder.tvCatalog.setVisibility(View.VISIBLE);
			}

		}else{
			viewHolder.tvCatalog.setText(catalog.toUpperCase());
			viewHolder.tvCatalog.setVisibility(View.VISIBLE);
		}
		viewHolder.cityName.setText(cityname);
				
		return convertView;
	}

	private static class ViewHolder {
		TextView tvCatalog;
		TextView cityName;
	}
	@Override
	public int getPositionForSection(int sectionIndex) {
		
		for (int i = 0; i < mlist.size(); i++) {	
			String l = PingYinUtil.converterToFirstSpell(mlist.get(i).getName());
			char firstChar = l.toUpperCase().charAt(0);
			
			// sectionIndex is compared as a character code, so 66 matches the first row whose
			// uppercased spelling starts with B. When no row matches, the method returns -1.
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
	@Override
	public Object[] getSections() {
		
		return null;
	}

}
