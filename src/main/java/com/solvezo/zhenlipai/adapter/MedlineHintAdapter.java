/*
 * Shows saved Medline search history as keyword rows the user can reuse, delete or wipe. refresh
 * swaps the list and the mode. Mode 0 adds a language tag and enables the per-row delete and the
 * clear-all icon on the last row; other modes show keywords only. Keyword taps go to the
 * OnHistoryListener, which must be set before a tap. Deletes first go through MedlineBusinessImpl
 * and then change the caller's list in place, and OnClearHistoryListener hears when the list
 * becomes empty.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.businessImpl.MedlineBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MedlineHistory;

import java.util.ArrayList;
import java.util.List;

public class MedlineHintAdapter extends BaseAdapter {


	private Context context;
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this initial list, so the remove and clear calls below mutate the
	 * list the caller passed in.
	 */
	private List<MedlineHistory> medlineHistory = new ArrayList<MedlineHistory>();// Medline搜索的历史记录
	private int mType = 0;
	private OnHistoryListener listener;
	private OnClearHistoryListener mOnClearHistoryListener;
	private String userId;

	public MedlineHintAdapter(Context context, List<MedlineHistory> medlineHistory,String userId) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.medlineHistory = medlineHistory;
		this.userId = userId;
	}

	public void refresh(List<MedlineHistory> medlineHistory, int type) {
		this.medlineHistory = medlineHistory;
		this.mType = type;
		// Tells observers the old data is no longer valid, so the list rebuilds its rows for the
		// new mode.
		notifyDataSetInvalidated();
	}
	
	@Override
	public int getCount() {

		return medlineHistory.size();
	}

	@Override
	public Object getItem(int position) {
		return medlineHistory.get(position);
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
			convertView = inflater.inflate(R.layout.medline_history,null);

			viewHolder.history_item_searchword = (TextView) convertView.findViewById(R.id.history_item_searchword);
			viewHolder.empty_history = (ImageView) convertView.findViewById(R.id.empty_history);
			viewHolder.history_item_delete = (ImageView) convertView.findViewById(R.id.history_item_delete);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final MedlineHistory history = medlineHistory.get(position);
		final String type = history.getType();
		if (mType == 0) {
			if (type != null && type.length() > 0) {
				// Type "cn" gets the Chinese tag and any other non-empty type the English tag;
				// e.g. keywords "aspirin" with type "en" shows "aspirin(英文)". A null or empty type
				// shows the bare keywords.
				viewHolder.history_item_searchword.setText(history.getKeywords() + (history.getType().equals("cn") ? "(中文)" : "(英文)"));
			}else {
				viewHolder.history_item_searchword.setText(history.getKeywords());
			}
		}else {
			viewHolder.history_item_searchword.setText(history.getKeywords());
		}
		
		// Only the last row shows the clear-all icon; outside mode 0 it is hidden again further
		// down.
		if (position == medlineHistory.size() - 1) {
			viewHolder.empty_history.setVisibility(View.VISIBLE);
		}else{
			viewHolder.empty_history.setVisibility(View.GONE);
		}
		
		// The item is read by position when the click happens, not when the row was bound.
		viewHolder.history_item_searchword.setOnClickListener(view->{
				listener.onHistory(medlineHistory.get(position),mType);
		});
		
		if (mType == 0) {
			viewHolder.history_item_delete.setVisibility(View.VISIBLE);
			viewHolder.history_item_delete.setOnClickListener(view->{
				// A failing storage delete is only logged, and the row is still removed from the
				// screen.
				try {
					MedlineBusinessImpl.getInstance(context).deleteHistory(history.getId());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Uses the position captured at bind time; notifyDataSetChanged rebinds the rows
				// so later positions get fresh listeners.
				medlineHistory.remove(position);
				notifyDataSetChanged();
				if (medlineHistory.size() == 0 && mOnClearHistoryListener != null) {
					mOnClearHistoryListener.clear();
				}
			});
			
			viewHolder.empty_history.setOnClickListener(view->{
				try {
					// Clears all stored history for the userId given at construction, then empties
					// the in-memory list and calls the clear listener if one is set.
					MedlineBusinessImpl.getInstance(context).emptyHistory(userId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				medlineHistory.clear();
				notifyDataSetChanged();
				if (mOnClearHistoryListener != null) {
					mOnClearHistoryListener.clear();
				}
			});
		}else {
			viewHolder.history_item_delete.setVisibility(View.GONE);
			viewHolder.empty_history.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	public void setListener(OnHistoryListener listener) {
		this.listener = listener;
	}
	
	private static class ViewHolder {
		TextView history_item_searchword;
		ImageView empty_history;
		ImageView history_item_delete;
	}
	
	public interface OnHistoryListener{
		public void onHistory(MedlineHistory item, int type);

	}
	
	public interface OnClearHistoryListener{
		public void clear();
	}

	public void setOnClearHistoryListener(OnClearHistoryListener onClearHistoryListener) {
		this.mOnClearHistoryListener = onClearHistoryListener;
	}
	
}
