/*
 * Binds a list of clinical articles to rows that show a section header, the article name and an
 * optional checkbox. A row's header appears only when its section id differs from the row before
 * it, so the list should arrive grouped by section. The show flag switches between reading mode,
 * where tapping a name opens the article's PDF, and selection mode, where tapping toggles the
 * row's checkbox and records the result in checkMap by position.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ClinicArticle;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ClinicArticleAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ClinicArticle> articles = new ArrayList<>();
	/**
	 * Selection state is keyed by list position, not by article. In selection mode getView unboxes
	 * the entry for each bound position, so every position needs an entry, and setShow supplies
	 * one for each.
	 */
	public HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();

	/**
	 * 是否显示
	 */
	private boolean show;


	public ClinicArticleAdapter(Context context,
			ArrayList<ClinicArticle> articles) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.articles = articles;
	}

	/**
	 * Switching mode clears every selection by writing false for each current position. Call it
	 * after setArticles so the map covers the new list size.
	 */
	public void setShow(boolean s) {
		this.show = s;
		for (int i = 0; i < articles.size(); i++) {
			checkMap.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.clinical_article_list_item,
					null);
			viewHolder.section = (TextView) convertView
					.findViewById(R.id.clinical_article_list_item_section);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.clinical_article_list_item_name);
			viewHolder.check = (CheckBox) convertView
					.findViewById(R.id.clinical_article_list_item_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ClinicArticle article = articles.get(position);
		
		// Example: section ids 3, 3, 5 give a visible header at positions 0 and 2 and a hidden one
		// at position 1.
		if (position != 0) {
			if (article.getSectionId() == articles.get(position - 1)
					.getSectionId()) {
				viewHolder.section.setVisibility(View.GONE);
			} else {
				viewHolder.section.setVisibility(View.VISIBLE);
			}
		}else {
			viewHolder.section.setVisibility(View.VISIBLE);
		}
		
		viewHolder.section.setText(article.getSectionName());
		viewHolder.name.setText(article.getName());
		if (show) {
			viewHolder.check.setVisibility(View.VISIBLE);
			viewHolder.check.setChecked(checkMap.get(position));
		} else {
			viewHolder.check.setVisibility(View.GONE);
			// In reading mode the row's stored selection is reset, so leaving selection mode drops
			// earlier choices as rows are bound.
			checkMap.put(position, false);
		}
		
		final CheckBox check = viewHolder.check;
		
		// The listener captures this position and article. Because the row view is recycled, the
		// listener is set again on every bind.
		viewHolder.name.setOnClickListener(V->{
			if(!show){
				try {
					Intent pdfFileIntent = OpenFiles.getPdfFileIntent(new File(article.getPath()));
					context.startActivity(pdfFileIntent);
				} catch (Exception e) {
					Toast.makeText(context, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}					
			}else{
				check.toggle();
				checkMap.put(position, check.isChecked());
				// Rebinding reads the stored value back into the checkbox, which keeps the map and
				// the box in step.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
	/**
	 * Replaces the list without redrawing it and without resizing checkMap.
	 */
	public void setArticles(ArrayList<ClinicArticle> articles) {
		this.articles = articles;
	}

	public final class ViewHolder {
		public TextView section;
		public TextView name;
		public CheckBox check;
	}
}
