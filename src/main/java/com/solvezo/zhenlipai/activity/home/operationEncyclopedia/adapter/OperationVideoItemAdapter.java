/*
 * Adapts a list of OPerationVideoBean items into rows that are labelled by position only, with one
 * row marked as selected. getView inflates operation_video_item once per recycled view and keeps
 * its two child views in a ViewHolder tag. Every row gets the text "视频" plus its 1-based position.
 * The row whose position equals selectnum hides that text and shows select_iv instead. The bean
 * contents are never read; only the list size decides how many rows there are.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.common.entites.OPerationVideoBean;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.List;

public class OperationVideoItemAdapter extends BaseAdapter {

	protected LayoutInflater mInflater;
	protected SharedPreferenceUtil spu;
	private List<OPerationVideoBean> list;
	private int selectnum;
	private Context context;
	private int userId;


	/**
	 * userId is read from shared preferences once, at construction, and is not reloaded
	 * afterwards.
	 */
	public OperationVideoItemAdapter(Context context, List<OPerationVideoBean> list, int selectnum) {
		this.list=list;
		this.selectnum=selectnum;
		this.context=context;
		mInflater = LayoutInflater.from(context);
		spu = SharedPreferenceUtil.getInstance(context);
		userId = spu.loadIntPrefer("userId");
	}

	// The extra arguments are accepted but not used
	public OperationVideoItemAdapter(Context context, List<OPerationVideoBean> list, int selectnum, int index,
			TextView textView) {
		this.list=list;
		this.selectnum=selectnum;
		this.context=context;
		mInflater = LayoutInflater.from(context);
		spu = SharedPreferenceUtil.getInstance(context);
		userId = spu.loadIntPrefer("userId");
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder dHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.operation_video_item, null);
			dHolder = new ViewHolder();
			dHolder.tv = (TextView) convertView.findViewById(R.id.weeknum);
			dHolder.select_iv = (ImageView) convertView.findViewById(R.id.select_iv);
			convertView.setTag(dHolder);
		} else {
			dHolder = (ViewHolder) convertView.getTag();
		}
		// Example: with selectnum 2, the third row hides its "视频3" label and shows the select
		// icon, while every other row shows its label. Both branches set both visibilities because
		// a recycled view keeps the state of the row it last showed.
		if(selectnum==position){
			dHolder.tv.setText("视频"+(position+1));
			dHolder.select_iv.setVisibility(View.VISIBLE);
			dHolder.tv.setVisibility(View.GONE);
		}else{
			dHolder.tv.setText("视频"+(position+1));
			dHolder.select_iv.setVisibility(View.GONE);
			dHolder.tv.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	public static class ViewHolder {
		public  TextView tv;
		public  ImageView select_iv;
	}


	public int getSelectnum() {
		return selectnum;
	}

	/**
	 * Only stores the new index; rows change only when getView next runs, so the caller has to
	 * trigger a redraw.
	 */
	public void setSelectnum(int selectnum) {
		this.selectnum = selectnum;
	}

}
