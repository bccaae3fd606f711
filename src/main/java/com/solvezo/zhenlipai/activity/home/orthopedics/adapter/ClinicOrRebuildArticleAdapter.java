/*
 * ListView adapter over an ArrayList of articles that inflates orthopedics_home_article_item and
 * caches its views in a ViewHolder kept in the view tag. getView treats null, the text "null" and
 * empty strings as missing for each field and for the image. It blanks those views so a recycled
 * row never keeps an earlier article's content. setCases swaps the backing list.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.OrthopedicsArticleBean;

import java.util.ArrayList;

public class ClinicOrRebuildArticleAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<OrthopedicsArticleBean> cases;
	
	private Context context;
	private int userId;

	/**
	 * Only the reference changes. getCount sees the new list at once, but the view refreshes only
	 * after the caller calls notifyDataSetChanged.
	 */
	public void setCases(ArrayList<OrthopedicsArticleBean> cases) {
		this.cases = cases;
	}

	public ClinicOrRebuildArticleAdapter(Context context, int userId, ArrayList<OrthopedicsArticleBean> cases) {
		this.context = context;
		this.userId = userId;
		this.cases = cases;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cases.size();
	}

	@Override
	public Object getItem(int position) {
		return cases.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so an id names a different article once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A holder is built once per inflated view and stored in its tag. Recycled views reuse it
		// and skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.orthopedics_home_article_item, null);
			holder.iv_image = (ImageView) convertView
					.findViewById(R.id.iv_image);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_pinglun = (TextView) convertView
					.findViewById(R.id.tv_pinglun);
			holder.tv_read = (TextView) convertView.findViewById(R.id.tv_read);
			holder.tv_summary = (TextView) convertView
					.findViewById(R.id.tv_summary);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrthopedicsArticleBean excellent = cases.get(position);
		String ti = excellent.getTitle();
		if (ti == null || "null".equals(ti) || "".equals(ti)) {
			holder.tv_title.setText("");
		} else {
			holder.tv_title.setText(ti);
		}

		String msg = excellent.getJianjie();
		if (msg == null || "null".equals(msg) || "".equals(msg)) {
			holder.tv_summary.setText("");
		} else {
			holder.tv_summary.setText(msg);
		}

		String chartlet = excellent.getImg();

		if (chartlet == null || "null".equals(chartlet) || "".equals(chartlet)) {
			// Clearing the Glide request stops an image still loading for the row's previous
			// article from landing here, then the old drawable is removed.
			Glide.with(context).clear(holder.iv_image);
			holder.iv_image.setImageDrawable(null);
		} else {
			GlideUtils.display(context,holder.iv_image, chartlet);
		}
		
		String readnum = excellent.getBrowseCount();
		if (readnum == null || "null".equals(readnum) || "".equals(readnum)) {
			holder.tv_read.setText("");
		} else {
			holder.tv_read.setText(readnum);
		}

		String pinglunnum = excellent.getCommentnum();
		if (pinglunnum == null || "null".equals(pinglunnum)
				|| "".equals(pinglunnum)) {
			holder.tv_pinglun.setText("");
		} else {
			// only show the comment count if it is a number
			try {
				// new Integer throws NumberFormatException for values such as "1.5" or "12a",
				// which then show as blank.
				int num = new Integer(pinglunnum);
				holder.tv_pinglun.setText(pinglunnum);
			} catch (Exception e) {
				e.printStackTrace();
				holder.tv_pinglun.setText("");
			}
		}
		
		// Here a time of 10 characters or fewer is blanked. Only longer values show their first 10
		// characters, so yyyy-MM-dd HH:mm shows as yyyy-MM-dd.
		if (excellent.getTime()==null||excellent.getTime().length()<=10) {
			holder.tv_time.setText("");
		}else{
			holder.tv_time.setText(excellent.getTime().substring(0, 10));
		}
		
		return convertView;
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated.
	 */
	private final class ViewHolder {
		ImageView iv_image;
		TextView tv_title, tv_pinglun,tv_read,tv_summary,tv_time;
	}
}
