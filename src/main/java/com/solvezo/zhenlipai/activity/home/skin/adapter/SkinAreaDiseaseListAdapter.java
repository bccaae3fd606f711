/*
 * Feeds a ListView with SkinDisease rows, each showing the HTML-rendered name and, when present,
 * the English name. getView inflates skin_area_diease_item only when no recycled view is offered,
 * caches its two TextViews in a ViewHolder stored as the view tag, and rebinds both on every call,
 * so reused rows never keep the previous item's values.
 */
package com.solvezo.zhenlipai.activity.home.skin.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.SkinDisease;

import java.util.List;

public class SkinAreaDiseaseListAdapter extends BaseAdapter {
	
	private List<SkinDisease> dataList;
	private LayoutInflater inflater;
	private Context context;
	
	
	public SkinAreaDiseaseListAdapter(Context context, List<SkinDisease> dataList) {
		this.inflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.context = context;
	}
	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller must do that
	 * afterwards for the ListView to redraw with the new rows.
	 */
	public void setData(List<SkinDisease> dataList) {
		this.dataList = dataList;
	}
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();  
			convertView=inflater.inflate(R.layout.skin_area_diease_item,null);
			holder.tvName=(TextView)convertView.findViewById(R.id.tv_name);
			holder.tvEnglishName = (TextView)convertView.findViewById(R.id.tv_englishname);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		SkinDisease bean = dataList.get(position);
		holder.tvName.setText(Html.fromHtml(bean.getName()));
		// An English name that is null, empty or the literal text "null" hides the second line
		// with GONE, so a recycled row that showed one before keeps neither its stale text nor its
		// space.
		if(bean.getEnName()!=null && !bean.getEnName().equals("") && !bean.getEnName().equals("null")){
			holder.tvEnglishName.setText(Html.fromHtml(bean.getEnName()));
			holder.tvEnglishName.setVisibility(View.VISIBLE);
		}else{
			holder.tvEnglishName.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	final class ViewHolder{
		TextView tvName;
		TextView tvEnglishName;
	}
}
