/*
 * Lists saved search keywords, each with a language suffix and a delete icon; only the last row
 * shows a clear-all icon. arg chooses which store's history methods back the delete and clear
 * actions. Each action updates storage, then the in-memory list, then redraws and shows
 * history_none once nothing is left. Tapping a keyword hands that entry to the listener from
 * setListener.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MedlineBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MedlineHistory;

import java.util.ArrayList;
import java.util.List;

public class MedlineHistoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MedlineHistory> medlineHistory=new ArrayList<MedlineHistory>();
	private Context context;
	/**
	 * Owner of the history; clear-all for the non-zero arg mode parses it as an int.
	 */
	private String userId;
	/**
	 * Optional placeholder shown when the list becomes empty; null is allowed and skipped.
	 */
	private LinearLayout history_none;
	private OnHistoryListener listener;
	private int arg=0;//0: Medline history, otherwise basic-level history
	public MedlineHistoryAdapter(Context context,List<MedlineHistory> medlineHistorys,String userId,LinearLayout history_none,int arg) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.medlineHistory =medlineHistorys;
		this.userId = userId;
		this.history_none=history_none;
		this.arg=arg;
	}
	
	/**
	 * Receives the entry whose keyword text was tapped.
	 */
	public interface OnHistoryListener{
		public abstract void onHistory(MedlineHistory medlineHistory);
	}
	
	/**
	 * Must be called before any keyword tap, since the click handler calls listener without a null
	 * check.
	 */
	public void setListener(OnHistoryListener listener){
		this.listener=listener;
	}
	
	/**
	 * Does not notify; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setMedlineHistory(List<MedlineHistory> meHistory){
		this.medlineHistory = meHistory;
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
		if(convertView==null){
			convertView = inflater.inflate(R.layout.medline_history, null);
			viewHolder=new ViewHolder();
			viewHolder.history_item_searchword=(TextView) convertView.findViewById(R.id.history_item_searchword);
			viewHolder.empty_history=(ImageView) convertView.findViewById(R.id.empty_history);
			viewHolder.history_item_delete=(ImageView) convertView.findViewById(R.id.history_item_delete);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// Type "cn" adds the 中文 suffix and any other non-empty type adds 英文; a null or empty type
		// shows the keywords alone.
		String msg = medlineHistory.get(position).getType();
		if (null!=msg && msg.length()>0) {
			if (medlineHistory.get(position).getType().equals("cn")) {
				viewHolder.history_item_searchword.setText(medlineHistory.get(position).getKeywords()+"(中文)");
			}else{
				viewHolder.history_item_searchword.setText(medlineHistory.get(position).getKeywords()+"(英文)");
			}
		}else{
			viewHolder.history_item_searchword.setText(medlineHistory.get(position).getKeywords());
		}
		// Example: with four entries only position 3 shows the clear-all icon.
		if(position==medlineHistory.size()-1){
			viewHolder.empty_history.setVisibility(View.VISIBLE);
		}else{
			viewHolder.empty_history.setVisibility(View.GONE);
		}
		
		viewHolder.history_item_searchword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				listener.onHistory(medlineHistory.get(position));
			}
		});
		
		viewHolder.history_item_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
			// A storage failure is only printed; the entry is still removed from the list below.
			try {
				if (arg==0) {
					MedlineBusinessImpl.getInstance(context).deleteHistory(medlineHistory.get(position).getId());
				}else{
					BasicLevelBusinessImpl.getInstance(context).deleteHistory2db((medlineHistory.get(position).getId()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Removes by the position captured at bind time; notifyDataSetChanged rebinds rows so
			// later listeners capture the shifted positions.
			medlineHistory.remove(position);
			notifyDataSetChanged();
			
			if (medlineHistory.size() == 0) {
				if (history_none != null) {
					history_none.setVisibility(View.VISIBLE);
				}
			}
			
			}
		});
		
		viewHolder.empty_history.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// A non-numeric userId in the non-zero arg mode throws NumberFormatException,
				// which is caught here; the list is still cleared.
				try {
					if (arg==0) {
						MedlineBusinessImpl.getInstance(context).emptyHistory(userId);
					}else{
						//清除某个用户的历史
						BasicLevelBusinessImpl.getInstance(context).cleanHistory2db(Integer.parseInt(userId));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				medlineHistory.clear();
				notifyDataSetChanged();
				if(history_none!=null){history_none.setVisibility(View.VISIBLE);}
			}
		});
		
		return convertView;
	}
	
	private static class ViewHolder{
		TextView history_item_searchword;
		ImageView empty_history;
		ImageView history_item_delete;
	}
}
