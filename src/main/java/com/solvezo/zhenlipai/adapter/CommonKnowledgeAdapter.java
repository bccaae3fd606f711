/*
 * Binds KnowledgeInfo items to rows that show a picture, a title, a read count and a comment
 * count. The public constructor uses the default knowledge row layout. The protected one lets a
 * subclass supply its own layout and its own title and read-count view ids, while the picture and
 * comment views are always looked up by fixed ids. getView skips any picture, read-count or
 * comment view that the layout lacks, so a layout needs only the title.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.KnowledgeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the common knowledge of duty and emergency: picture, title, reads and comments.
 */
public class CommonKnowledgeAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<KnowledgeInfo> list;
	private final int layout, titleId, browseId;

	public CommonKnowledgeAdapter(Context context, List<KnowledgeInfo> list) {
		this(context, list, R.layout.item_common_knowledge, R.id.tv_knowledge_title, R.id.tv_knowledge_browse);
	}

	/** Rows of layout, with the title in titleId and the reads in browseId; what the layout lacks is left out. */
	protected CommonKnowledgeAdapter(Context context, List<KnowledgeInfo> list, int layout, int titleId, int browseId) {
		this.context = context;
		this.layout = layout;
		this.titleId = titleId;
		this.browseId = browseId;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<KnowledgeInfo>() : list;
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
			convertView = inflater.inflate(layout, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.iv_knowledge_img);
			holder.title = (TextView) convertView.findViewById(titleId);
			holder.browse = (TextView) convertView.findViewById(browseId);
			holder.discuss = (TextView) convertView.findViewById(R.id.tv_knowledge_discuss);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final KnowledgeInfo item = list.get(position);
		// findViewById returns null when the layout has no such view, so each optional view is
		// checked before binding; the title is not checked and must exist in every layout.
		if (holder.img != null) {
			GlideUtils.display(context, holder.img, item.getImgUrl());
		}
		holder.title.setText(item.getKnowledgeTitle());
		if (holder.browse != null) {
			// Passing a bare int to setText would look it up as a string resource id, so each
			// count is converted to a string first.
			holder.browse.setText(String.valueOf(item.getBrowseCount()));
		}
		if (holder.discuss != null) {
			holder.discuss.setText(String.valueOf(item.getDiscussCount()));
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView img;
		TextView title;
		TextView browse;
		TextView discuss;
	}
}
