/*
 * Binds a list of CommonBean rows into item_homestudy_lv3 views for a list host. getView inflates
 * a row only when no recycled view is supplied, caches the six child views in a ViewHolder stored
 * as the row's tag, and then fills every field from the bean at that position. The caller's list
 * reference is kept as is, and setData swaps it without redrawing anything.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.CommonBean;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;

import java.util.List;

/**
 我要上榜适配器
 */
public class HomeStudyLV3Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CommonBean> dataList; // 数据源集合
	private Context context;
	private MedicalTechImageAdapter adapter;
	
	public HomeStudyLV3Adapter(Context context, List<CommonBean> dataList) {
		super();
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.context = context;
	}
	
	public int getCount() {
		return dataList.size();
	}
	
	public Object getItem(int position) {
		return dataList.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_homestudy_lv3, null);
			holder.gameName = (TextView) convertView.findViewById(R.id.lv3_game_name);
			holder.rankTv = (TextView) convertView.findViewById(R.id.lv3_rank_tv);
			holder.headImage = (CircleImageView) convertView.findViewById(R.id.lv3_headimg);
			holder.content = (TextView) convertView.findViewById(R.id.lv3_content);
			holder.scoreTv = (TextView) convertView.findViewById(R.id.lv3_score_tv);
			holder.flag = (ImageView) convertView.findViewById(R.id.lv3_slog);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every field below is overwritten on each bind, so a recycled row shows nothing left over
		// from the bean it showed before.
		CommonBean commonBean = dataList.get(position);
		// Each text goes through Html.fromHtml, so markup in game name, rank, nickname or score is
		// rendered rather than shown literally.
		holder.gameName.setText(Html.fromHtml(commonBean.getGameName()));
		holder.rankTv.setText(Html.fromHtml(commonBean.getUserRank()));
		
		// A non-empty URL is loaded through GlideUtils with default_contacts as its placeholder,
		// and an empty one sets that default directly. Calling equals on the URL needs it to be
		// non-null.
		if (!commonBean.getUserImage().equals("")) {
			GlideUtils.display(context, holder.headImage, commonBean.getUserImage(), R.drawable.default_contacts);
		} else {
			holder.headImage.setImageResource(R.drawable.default_contacts);
		}
		// The flag icon is the same for every row, whatever the bean holds.
		holder.flag.setImageResource(R.drawable.icon_homestudy_yikao_);
		holder.content.setText(Html.fromHtml(commonBean.getUserNick()));
		holder.scoreTv.setText(Html.fromHtml(commonBean.getUserScore()));
		return convertView;
	}
	
	// ViewHolder内部类，用于缓存控件
	final class ViewHolder {
		TextView gameName;
		TextView rankTv;
		CircleImageView headImage;
		TextView content;
		TextView scoreTv;
		ImageView flag;
	}
	
	/**
	 * Only the reference changes; rows redraw once notifyDataSetChanged is called on the adapter.
	 */
	public void setData(List<CommonBean> dataList) { this.dataList = dataList;}
}
