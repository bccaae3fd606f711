/*
 * Lists bank search results ordered by a key string and colours the first match of the search
 * keywords inside each name. setMlist stores the results together with the keywords, sorts the
 * list in place and redraws. getView reads the keywords on every row, so results and keywords must
 * be set together. When the keywords are null or rejected by CheckUtils.isEmptyOrNull, names show
 * uncoloured. getPositionForSection finds the first row whose key starts with a given letter.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BankBean;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import java.text.Collator;
import java.util.Collections;
import java.util.List;

public class BankSearchAdapter extends BaseAdapter implements SectionIndexer{

	private Context mContext;
	private List<BankBean> mlist;
	private String showName,searchKeywords;
	
	private static class ViewHolder{
        TextView bankName;
	}
	public BankSearchAdapter(Context mContext, List<BankBean> mlist){
		this.mContext=mContext;
		this.mlist=mlist;
		// Null until setMlist supplies keywords, so rows start uncoloured.
		searchKeywords=null;
	}
	
	public void setMlist(List<BankBean> mlist, String searchKeywords){
		this.mlist = mlist;
		this.searchKeywords=searchKeywords;
		// An empty result list skips sorting but still notifies, so the widget clears its rows.
		if(mlist.size()>0)
			sortDate();
		notifyDataSetChanged();
	}
	
	private void sortDate() {
		// Same ordering as the bank list: keys from PingYinUtil.converterToFirstSpell compared by
		// a Chinese-locale Collator, so the key gs sorts before zs.
		Collections.sort(mlist, (bean1, bean2) -> {
            String strA = "";
            String strB = "";
            if (bean1.getBankname() != null && !bean1.getBankname().equals("null") && !bean1.getBankname().equals("")) {
                strA = PingYinUtil.converterToFirstSpell(bean1.getBankname());
            } else {
                strA = PingYinUtil.converterToFirstSpell(bean1.getBankname());
            }

            if (bean2.getBankname() != null && !bean2.getBankname().equals("null") && !bean2.getBankname().equals("")) {
                strB = PingYinUtil.converterToFirstSpell(bean2.getBankname());
            } else {
                strB = PingYinUtil.converterToFirstSpell(bean2.getBankname());
            }
            return Collator.getInstance(java.util.Locale.CHINESE).compare(strA, strB);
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

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
        if (view == null) {
            // The holder stored in the tag lets a recycled row skip the findViewById lookup.
            view = LayoutInflater.from(mContext).inflate(R.layout.search_bank_item, null);
            viewHolder = new ViewHolder();
            viewHolder.bankName = view.findViewById(R.id.bankName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        showName = mlist.get(position).getBankname();
        // Plain text goes in first so a recycled row drops an earlier row's colour when this name
        // has no match.
        viewHolder.bankName.setText(showName);
        if(!CheckUtils.isEmptyOrNull(searchKeywords)){
        	setCorlorText(viewHolder.bankName, showName);
        }
		return view;
	}

	/**
	 * Colours only the first occurrence, found by a case-sensitive indexOf; keywords cd in abcde
	 * give start 2, length 2 and a span over [2, 4).
	 */
	private void setCorlorText(TextView tv, String allText){
		int start = allText.indexOf(searchKeywords);
		int length = searchKeywords.length();
		// When the keywords do not occur, the plain text set in getView stays.
		if(start != -1){
			SpannableString msp = new SpannableString(allText);
			// With INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the colour and
			// text at its end does not; the colour is a fixed ARGB int.
			msp.setSpan(new ForegroundColorSpan(0xFF2280FF), start, start+length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv.setText(msp);
		}
	}
	
	@Override
	public int getPositionForSection(int section) {
		// Scans rows in order and returns the first index whose key's uppercased first character
		// equals section as a char code, so section 'G' (71) matches a key gs. Returns -1 when no
		// row matches.
		for (int i = 0; i < mlist.size(); i++) {
			String l = "";
			if (mlist.get(i).getBankname() != null && !mlist.get(i).getBankname().equals("null") && !mlist.get(i).getBankname().equals("")) {
                l = PingYinUtil.converterToFirstSpell(mlist.get(i).getBankname());
            } else {
                l = PingYinUtil.converterToFirstSpell(mlist.get(i).getBankname());
            }
            char firstChar = l.toUpperCase().charAt(0);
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


}
