/*
 * Binds article rows from a list that may hold Medline records, MedlineImd records or a mix of
 * both, choosing the getters for each row by the item's runtime type. setMedlines replaces the
 * list and setShow toggles the downloaded mark; both refresh the list.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Medline;
import com.solvezo.zhenlipai.common.entites.MedlineImd;

import java.util.ArrayList;
import java.util.List;

/**
 * List of articles from the Medline search, as Medline records or as downloaded MedlineImd records: title, authors and journal. setShow(true) marks the rows as downloaded.
 */
public class MedlineAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Untyped so that one adapter serves both record kinds; getView checks each item with
	 * instanceof.
	 */
	private List<?> list;
	/**
	 * When true, every row shows the local mark; the flag applies to the whole list, not to single
	 * rows.
	 */
	private boolean show;

	public MedlineAdapter(Context context, List<?> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list is replaced by an empty one, giving zero rows.
		this.list = list == null ? new ArrayList<Object>() : list;
	}

	public void setMedlines(List<?> list) {
		this.list = list == null ? new ArrayList<Object>() : list;
		notifyDataSetChanged();
	}

	public void setShow(boolean show) {
		this.show = show;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_medline, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_medline_title);
			holder.author = (TextView) convertView.findViewById(R.id.tv_medline_author);
			holder.journal = (TextView) convertView.findViewById(R.id.tv_medline_journal);
			holder.local = (TextView) convertView.findViewById(R.id.tv_medline_local);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Object item = list.get(position);
		// The two record kinds name their fields differently, for example getAuthorstr against
		// getAuthor. Each kind therefore has its own branch that maps into the same three views.
		if (item instanceof Medline) {
			Medline medline = (Medline) item;
			holder.title.setText(medline.getTitle());
			holder.author.setText(medline.getAuthorstr());
			holder.journal.setText(medline.getFulljournalname());
		} else if (item instanceof MedlineImd) {
			MedlineImd imd = (MedlineImd) item;
			holder.title.setText(imd.getTitle());
			holder.author.setText(imd.getAuthor());
			holder.journal.setText(imd.getJournal());
		}
		// Set on every bind, so a reused row always follows the current flag.
		holder.local.setVisibility(show ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView author;
		TextView journal;
		TextView local;
	}
}
