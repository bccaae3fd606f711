/*
 * Lists ClinicArticle entries by name and switches between browsing and selecting. While browsing,
 * a row click opens the file at the article's getPath() as a PDF through OpenFiles. While
 * selecting, the click toggles the row's checkbox instead. The public checkMap, keyed by list
 * position, holds the selection for outside callers. setShow fills checkMap with false for every
 * position, and getView reads it while show is true, so setShow must run before rows are drawn in
 * selection mode.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ClinicArticle;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MediencycloAdminClinicAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Keys are list positions, not article ids, so an entry refers to whatever article sits at
	 * that index.
	 */
	public HashMap<Integer,Boolean> checkMap = new HashMap<Integer,Boolean>();
	private ArrayList<ClinicArticle> articles = new ArrayList<ClinicArticle>();
	private boolean show;

	public MediencycloAdminClinicAdapter(Context context, ArrayList<ClinicArticle> articles){
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.articles = articles;
	}

	public void setShow(boolean show) {
		this.show = show;
		// Resets every position but does not redraw; the caller has to refresh the list to see the
		// mode change.
		for (int i = 0; i < articles.size(); i++) {
			checkMap.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return this.articles.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mediencyclo_admin_clinical_item, null);
			holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			holder.name = (TextView) convertView.findViewById(R.id.clinical_article_list_item_name);
			holder.check = (CheckBox) convertView.findViewById(R.id.clinical_article_list_item_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ClinicArticle ca = articles.get(position);
		// The trimmed name is parsed as HTML, so markup in it is rendered rather than shown as
		// text.
		holder.name.setText(Html.fromHtml(ca.getName().trim()));

		if (show) {
			holder.check.setVisibility(View.VISIBLE);
			// Unboxes the stored Boolean, so an entry for this position must exist, which setShow
			// provides.
			holder.check.setChecked(checkMap.get(position));
		} else {
			holder.check.setVisibility(View.GONE);
			// Outside selection mode each drawn row also clears its own entry, keeping stale picks
			// from returning.
			checkMap.put(position, false);
		}

		final CheckBox check = holder.check;


		holder.item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!show) {
					try {
						Intent i = OpenFiles.getPdfFileIntent(new File(ca.getPath()));
						context.startActivity(i);
					} catch (Exception e) {
						Toast.makeText(context, "手机未能找到pdf阅读器,请下载相关软件!",Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					check.toggle();
					// The new state is saved before notifyDataSetChanged so the redraw in getView
					// restores the same check.
					checkMap.put(position, check.isChecked());
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	public final class ViewHolder{
		public TextView name;
		public CheckBox check;
		private RelativeLayout item_layout;
	}

	/**
	 * Only replaces the reference; checkMap keeps its old entries until setShow runs again.
	 */
	public void setArticles(ArrayList<ClinicArticle> articles) {
		this.articles = articles;
	}

}
