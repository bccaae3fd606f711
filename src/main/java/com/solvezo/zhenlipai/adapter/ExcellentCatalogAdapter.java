/*
 * Lists catalog entries under letter headers taken from the pinyin initial of each name. A row
 * shows its header only when its initial differs from the previous entry's, so the entries must be
 * ordered by initial for each letter to appear once. getPositionForSection maps a character code
 * to the first entry with that upper-cased initial, for jumping to a letter.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import java.util.ArrayList;

/**
 * 优秀病例目录的适配器
 */
public class ExcellentCatalogAdapter extends BaseAdapter implements SectionIndexer{

	private ArrayList<ExcellentCatalog> catalogs = new ArrayList<ExcellentCatalog>();

	private LayoutInflater inflater;

	/**
	 * Scratch values holding the current and previous rows' initials; they are meaningful only
	 * during a single getView call.
	 */
	private String first;
	private String last;

	public ExcellentCatalogAdapter(Context context,
			ArrayList<ExcellentCatalog> catalogs) {
		inflater = LayoutInflater.from(context);
		this.catalogs = catalogs;
	}

	@Override
	public int getCount() {
		return catalogs.size();
	}

	@Override
	public Object getItem(int arg0) {
		return catalogs.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = inflater.inflate(R.layout.mediguidetype_item1, null);
			holder.headline = (TextView) arg1.findViewById(R.id.catalog);
			holder.name = (TextView) arg1.findViewById(R.id.guide_name);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}

		ExcellentCatalog catalog = catalogs.get(arg0);

		first = PingYinUtil.converterToFirstSpell(catalog.getName());

		// 通过第一个字的拼音的首字母来做标题
		if (arg0 == 0) {
			holder.headline.setVisibility(View.VISIBLE);
		} else {
			String string = catalogs.get(arg0 - 1).getName();
			last = PingYinUtil.converterToFirstSpell(string);
			if (first.equals(last)) {
				holder.headline.setVisibility(View.GONE);
			} else {
				holder.headline.setVisibility(View.VISIBLE);
			}
		}
		// The text is set even when the header is hidden, so a recycled row never keeps an old
		// letter.
		holder.headline.setText(first.toUpperCase());

		holder.name.setText(catalog.getName());

		return arg1;
	}

	private final class ViewHolder {
		private TextView headline;
		private TextView name;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int arg0) {
		// A linear scan over all entries, converting each name on every call.
		for (int i = 0; i < catalogs.size(); i++) {
			String l = PingYinUtil.converterToFirstSpell(catalogs.get(i).getName()).toUpperCase();
			char firstChar = l.charAt(0);
			// arg0 is compared as a char code, so 'B' (66) matches an initial of B. The method
			// returns -1 when no entry matches.
			if (firstChar == arg0) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int arg0) {
		return 0;
	}

	public void setCatalogs(ArrayList<ExcellentCatalog> catalogs) {
		this.catalogs = catalogs;
	}
}
