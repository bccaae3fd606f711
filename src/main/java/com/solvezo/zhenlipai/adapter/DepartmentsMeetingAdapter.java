/*
 * Lists departments sorted by the pinyin of their names, with a letter header on each row that
 * begins a new key. The constructor stores the given list as is; only setMlist sorts, in place and
 * only when the new list is non-empty. A list passed to the constructor therefore keeps its order.
 * getView and getPositionForSection both derive the key from getDepName through PingYinUtil, and
 * getMlist hands back the same list the adapter holds.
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
import com.solvezo.zhenlipai.common.entites.Dep;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 科室会议室的适配器
 * 
 *
 */
public class DepartmentsMeetingAdapter extends BaseAdapter implements SectionIndexer {

	private Context mContext = null;
	private List<Dep> mlist = null;
	private String catalog;// 記錄科室拼音首字母
	private String lastCatalog;// 記錄上一個科室拼音首字母

	public DepartmentsMeetingAdapter(Context context, List<Dep> list) {
		this.mContext = context;
		this.mlist = list;
	}

	public void setMlist(List<Dep> mlist) {
		this.mlist = mlist;
		// An empty list is stored but not sorted. No change notification is sent here, so the
		// caller refreshes the view.
		if (mlist.size() > 0) {
			sortDate();
		}
	}

	/**
	 * 拼音排序
	 * 
	 */
	private void sortDate() {
 
		// Compares the converted names with a Chinese-locale Collator. Departments with equal keys
		// keep their relative order because Collections.sort is stable.
		Collections.sort(mlist, (o1, o2) -> {
            String a = PingYinUtil.converterToFirstSpell(o1.getDepName());
            String b = PingYinUtil.converterToFirstSpell(o2.getDepName());

            Collator com = Collator.getInstance(Locale.CHINESE);

            return com.compare(a,b);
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

	public List<Dep> getMlist() {
		return mlist;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(mlist.size()>0){
			ViewHolder holder;
			String name = this.mlist.get(position).getDepName();
			if (convertView == null) {

				convertView = LayoutInflater.from(mContext).inflate(R.layout.departmentsmeeting_item, null);
				holder = new ViewHolder();
				holder.tvCatalog = (TextView) convertView.findViewById(R.id.catalog);
				holder.tvName = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			catalog = PingYinUtil.converterToFirstSpell(name);
			// The first row always shows its header. A later row hides it when its key equals the
			// previous department's key, so consecutive names with one key show a single header
			// above the first.
			if (position == 0) {
				holder.tvCatalog.setVisibility(View.VISIBLE);
			} else {
				lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getDepName());

				if (catalog.equals(lastCatalog)) {
					holder.tvCatalog.setVisibility(View.GONE);
				} else {
					holder.tvCatalog.setVisibility(View.VISIBLE);
				}
			}

			holder.tvCatalog.setText(catalog.toUpperCase());
			holder.tvName.setText(name);
	

		}
		return convertView;
	}

	@Override
	public int getSectionForPosition(int sectionIndex) {
		return 0;
	}

	/**
	 * Returns the first index whose upper-cased key starts with the character coded by
	 * sectionIndex, e.g. 65 for 'A', or -1 if none does.
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < mlist.size(); i++) {
			String l = PingYinUtil.converterToFirstSpell(mlist.get(i).getDepName()).toUpperCase();
			char firstChar = l.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	private static class ViewHolder {
		TextView tvName;
		TextView tvCatalog;
	}
}
