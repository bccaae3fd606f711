/*
 * Feeds a list widget with bank names ordered by a key string and shows a catalog header above the
 * first row of each key group. setMlist swaps in a new list, sorts it in place and asks the widget
 * to redraw. getView then compares each row's key with the previous row's key to decide whether
 * the header shows. getPositionForSection lets a caller jump to the first row whose key starts
 * with a given letter. The list is held by reference, so sorting reorders the caller's own list.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BankBean;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import java.text.Collator;
import java.util.Collections;
import java.util.List;

public class BankListAdapter extends BaseAdapter implements SectionIndexer{

	private Context mContext;
	private List<BankBean> mlist;
	/**
	 * Scratch values that getView overwrites on every call; they carry nothing from one row to the
	 * next.
	 */
	private String showName,catalog,lastCatalog;
	private static class ViewHolder{
		TextView tvCatalog;
        TextView bankName;
	}
	/**
	 * The list given here is not sorted; only setMlist sorts, so rows keep their given order until
	 * then.
	 */
	public BankListAdapter(Context mContext, List<BankBean> mlist){
		this.mContext=mContext;
		this.mlist=mlist;
	}
	
	public void setMlist(List<BankBean> mlist){
		this.mlist = mlist;
		// An empty list skips sorting but still notifies, so the widget redraws with no rows.
		if(mlist.size()>0)
			sortDate();
		notifyDataSetChanged();
	}
	
	private void sortDate() {
		// Orders rows by the string PingYinUtil.converterToFirstSpell returns for each name,
		// compared with a Chinese-locale Collator; keys gs and zs, for example, place gs first.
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
            view = LayoutInflater.from(mContext).inflate(R.layout.list_bank_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvCatalog = view.findViewById(R.id.catalog);
            viewHolder.bankName = view.findViewById(R.id.bankName);
            // The holder rides in the view's tag so a recycled row skips the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        showName = mlist.get(position).getBankname();
        catalog = PingYinUtil.converterToFirstSpell(showName);
        // The header depends only on this row's key and the previous row's key; keys gs, gs, zs
        // give headers GS, hidden, ZS.
        if(position != 0){
        	if (mlist.get(position - 1).getBankname() != null && !mlist.get(position - 1).getBankname().equals("null") && !mlist.get(position - 1).getBankname().equals("")) {
                lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getBankname());
            } else {
                lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getBankname());
            }
        	if(catalog.equals(lastCatalog)){
        		// GONE is set explicitly because a recycled view may still show a header from an
        		// earlier row.
        		viewHolder.tvCatalog.setVisibility(View.GONE);
        	}else{
        		viewHolder.tvCatalog.setText(catalog.toUpperCase());
        		viewHolder.tvCatalog.setVisibility(View.VISIBLE);
        	}
        } else {
        	// The first row always shows its header because it has no row before it.
        	viewHolder.tvCatalog.setText(catalog.toUpperCase());
        	viewHolder.tvCatalog.setVisibility(View.VISIBLE);
        }
        viewHolder.bankName.setText(showName);
		return view;
	}
	@Override
	public int getPositionForSection(int section) {
		// Scans rows in order and returns the first index whose key's uppercased first character
		// equals section as a char code, so section 'Z' (90) matches a key zs. Returns -1 when no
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
