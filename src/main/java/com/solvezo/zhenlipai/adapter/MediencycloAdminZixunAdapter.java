/*
 * Lists MediEycyZixun entries by title with a browse mode and a selection mode, reusing the clinic
 * article row layout and its view ids. While browsing, a row click starts
 * MediEncyZixunDetailActivity with the entry in the extras. While selecting, the click toggles the
 * row's checkbox and records the state in the public checkMap, keyed by list position. setShow
 * resets checkMap to false for every position, and getView unboxes it while show is true, so
 * setShow must run before rows are drawn in selection mode. As a SectionIndexer, the adapter maps
 * a letter to the first entry whose converted title starts with it.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.MediEncyZixunDetailActivity;
import com.solvezo.zhenlipai.common.entites.MediEycyZixun;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MediencycloAdminZixunAdapter extends BaseAdapter implements SectionIndexer{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Keys are list positions, so entries refer to whatever item sits at that index.
	 */
	public HashMap<Integer,Boolean> checkMap = new HashMap<Integer,Boolean>();
	private ArrayList<MediEycyZixun> articles = new ArrayList<MediEycyZixun>();
	private boolean show;

	public MediencycloAdminZixunAdapter(Context context, ArrayList<MediEycyZixun> articles){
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
			convertView = inflater.inflate(R.layout.mediencyclo_admin_clinical_item, null);
			holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			holder.name = (TextView) convertView.findViewById(R.id.clinical_article_list_item_name);
			holder.check = (CheckBox) convertView.findViewById(R.id.clinical_article_list_item_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final MediEycyZixun z = articles.get(position);
		// Unlike the other admin lists, the title is parsed as HTML without trimming, so
		// surrounding whitespace reaches the parser.
		holder.name.setText(Html.fromHtml(z.getInfoTitle()));
	
		if (show) {
			holder.check.setVisibility(View.VISIBLE);
			// Unboxes the stored Boolean; the entry for this position comes from setShow.
			holder.check.setChecked(checkMap.get(position));
		} else {
			holder.check.setVisibility(View.GONE);
			// Outside selection mode each drawn row also clears its own entry, so old picks do not
			// come back.
			checkMap.put(position, false);
		}
		
		final CheckBox check = holder.check;
		holder.item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!show) {
					Intent intent = new Intent(context,MediEncyZixunDetailActivity.class);
					Bundle bd = new Bundle();
					// The whole item goes under the key MediEycyZixun, which the detail activity
					// reads, so its class must stay Serializable.
					bd.putSerializable("MediEycyZixun", z);
					intent.putExtras(bd);
					// The flag is needed because context may not be an Activity, and starting an
					// activity from another context requires a new task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					context.startActivity(intent);
				} else {
					check.toggle();
					// The state is stored before notifyDataSetChanged so the redraw in getView
					// shows the same check.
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
	 * Only replaces the reference; checkMap keeps old entries until setShow runs again.
	 */
	public void setArticles(ArrayList<MediEycyZixun> articles) {
		this.articles = articles;
	}

	@Override
	public int getPositionForSection(int section) {
		for(int i=0;i<articles.size();i++){
			// The section is compared as a character code. For section 'A' (65), the first item
			// whose converted title starts with a or A gives its index, and -1 is returned if none
			// matches. Items are scanned in list order.
			char v = PingYinUtil.converterToFirstSpell(articles.get(i).getInfoTitle()).toUpperCase().charAt(0);
			if(v==section)
				return i;
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	
	 private String timeFormat(String timelong){
			String time = "";
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long longs = Long.valueOf(timelong);
			Date date = new Date(longs*1000);
			time = sf.format(date);
			return time;
		}

	@Override
	public Object[] getSections() {
		return null;
	}


}
