/*
 * Lists MediEncycloMedicationGuide entries by guide name with a browse mode and a selection mode.
 * While browsing, a row click opens the guide's local file at getLocalpath() as a PDF through
 * OpenFiles. While selecting, the click toggles the row's checkbox and records the state in the
 * public checkMap, keyed by list position. setShow resets checkMap to false for every position,
 * and getView unboxes it while show is true, so setShow must run before rows are drawn in
 * selection mode. As a SectionIndexer, the adapter maps a letter to the first guide whose
 * converted name starts with it.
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
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.MediEncycloMedicationGuide;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MediencycloAdminGuideAdapter extends BaseAdapter implements
		SectionIndexer {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Keys are list positions, so entries refer to whatever guide sits at that index.
	 */
	public HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	private ArrayList<MediEncycloMedicationGuide> articles = new ArrayList<MediEncycloMedicationGuide>();
	private boolean show;
	
	public MediencycloAdminGuideAdapter(Context context, ArrayList<MediEncycloMedicationGuide> articles){
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.articles = articles;
	}
	
	public void setShow(boolean show) {
		this.show = show;
		// Resets all positions but does not redraw; the caller has to refresh the list.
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
			convertView = inflater.inflate(R.layout.mediencyclo_admin_guide_item, null);
			holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			holder.name = (TextView) convertView.findViewById(R.id.clinical_article_list_item_name);
			holder.check = (CheckBox) convertView.findViewById(R.id.clinical_article_list_item_check);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final MediEncycloMedicationGuide mg = articles.get(position);
		// The trimmed guide name is parsed as HTML, so markup in it is rendered rather than shown
		// as text.
		holder.name.setText(Html.fromHtml(mg.getGuideName().trim()));
		
		if (show) {
			holder.check.setVisibility(View.VISIBLE);
			// Unboxes the stored Boolean; the entry for this position comes from setShow.
			holder.check.setChecked(checkMap.get(position));
		} else {
			holder.check.setVisibility(View.GONE);
			// Outside selection mode each drawn row also clears its own entry, so old picks do not
			// return.
			checkMap.put(position, false);
		}

		final CheckBox check = holder.check;
		
		holder.item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!show) {
					try {
						Intent i = OpenFiles.getPdfFileIntent(new File(mg.getLocalpath()));
						context.startActivity(i);
					} catch (Exception e) {
						// Any failure, such as no app able to handle the PDF intent, ends in the
						// toast instead of a crash.
						Toast.makeText(context, "手机未能找到pdf阅读器,请下载相关软件!" ,Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					check.toggle();
					// The state is saved before notifyDataSetChanged so the redraw in getView
					// restores the same check.
					checkMap.put(position, check.isChecked());
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}
	
	public final class ViewHolder {
		public TextView name;
		public CheckBox check;
		private RelativeLayout item_layout;
	}
	
	/**
	 * Only replaces the reference; checkMap keeps old entries until setShow runs again.
	 */
	public void setArticles(ArrayList<MediEncycloMedicationGuide> articles) {
		this.articles = articles;
	}

	@Override
	public int getPositionForSection(int section) {
		for(int i=0;i<articles.size();i++){
			// The section is compared as a character code. For section 'Z' (90), the first guide
			// whose converterToFirstSpell result starts with z or Z gives its index, and -1 is
			// returned if none does. The scan follows list order, so the index marks the start of
			// a letter group only when the list is sorted by that spelling.
			char v = PingYinUtil.converterToFirstSpell(articles.get(i).getGuideName()).toUpperCase().charAt(0);
			if(v==section)
				return i;
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int arg0) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
