/*
 * Binds a list of WanfangLiterature records to list rows. getView inflates the row layout only
 * when no recycled view is passed in, keeps the row's text views in a ViewHolder stored as the
 * view's tag, and fills them from the record at the position. The list is held by reference and
 * can be replaced with setList.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.WanfangLiterature;

import java.util.ArrayList;

public class WanfangSeachListAdapter extends BaseAdapter {
	private ArrayList<WanfangLiterature> list;
	private LayoutInflater mInflater;
	public WanfangSeachListAdapter(Context context,  ArrayList<WanfangLiterature> list,int wftype) {
		super();
		// Keeps the caller's list itself, so a null list makes getCount throw
		// NullPointerException.
		ArrayList<WanfangLiterature> listcopy=new ArrayList<WanfangLiterature>();this.list = list;
		mInflater = LayoutInflater.from(context);

	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so an id changes when the list is reordered.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.wanfang_search_result_list_item,
					null);
			holder.literature_source = (TextView) view
					.findViewById(R.id.literature_source);
			holder.literature_title = (TextView) view
					.findViewById(R.id.literature_title);
			holder.literature_creator = (TextView) view.findViewById(R.id.literature_creator);
			holder.literature_keyword = (TextView) view.findViewById(R.id.literature_keyword);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		WanfangLiterature wfl=null;  
		// For a position past the end, a recycled row keeps showing its old text.
		if(list.size()>position){
			wfl=list.get(position);  
		}
		if(wfl!=null){
		// Joins three fields with dots: source Journal, year 2015 and id A1 give Journal.2015.A1.
		holder.literature_source.setText(wfl
				.getSource()+"."+wfl
				.getYear()+"."+wfl.getDBID());
		holder.literature_title.setText(wfl.getTitle());
		holder.literature_creator.setText("作者："+wfl.getCreator());
		holder.literature_keyword.setText("关键词："+wfl.getKeyword());
		}
		return view;
	}

	private final class ViewHolder {
		private TextView literature_source;
		private TextView literature_title;
		private TextView literature_creator;
		private TextView literature_keyword;
		CheckBox checkBox;
	}

	public void setList(ArrayList<WanfangLiterature> tipsList) {
		// Does not notify observers, so notifyDataSetChanged must be called to redraw the rows.
		this.list = tipsList;
	}
}
