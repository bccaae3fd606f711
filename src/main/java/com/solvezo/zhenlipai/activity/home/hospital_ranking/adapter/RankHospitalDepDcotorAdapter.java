/*
 * Lists the doctors of a hospital department, each with an avatar, name, job title, specialty and
 * a certification badge. Each text goes through setViewData, which hides the view when the value
 * is blank, so a row without that field collapses instead of showing empty text.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院科室医生列表 Adapter
 **/
public class RankHospitalDepDcotorAdapter extends BaseAdapter {

	private final Context context; 		// 上下文
	private List<GDL> list = new ArrayList<>();		// 列表数据

	public RankHospitalDepDcotorAdapter(Context context, List<GDL> list) {
		super();
		this.context = context;
		this.list = list;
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
		final ViewHolder holder;
		
		// Only a new row is inflated and its views looked up; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView =  LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetial_depdoc_item, null);
			holder.image_iv = (CircleHeadView) convertView.findViewById(R.id.headIv);
			holder.certifition_yes = (ImageView) convertView.findViewById(R.id.certifition_yes);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.jobtitle_tv = (TextView) convertView.findViewById(R.id.jobtitle_tv);
			holder.goodat_tv = (TextView) convertView.findViewById(R.id.skilful_tv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GDL thegdl = list.get(position);
		GlideUtils.display(context,holder.image_iv, thegdl.getAvatar(),R.drawable.gdl_default_avatar);
		setViewData(holder.name_tv, thegdl.getName()); //名字
		setViewData(holder.jobtitle_tv, thegdl.getJobTitle()); //职称
		// The prefix is added only when getGoodAt has text, so a blank value hides this line.
		String goodAt = thegdl.getGoodAt();
		setViewData(holder.goodat_tv, goodAt == null || goodAt.equals("") || goodAt.equals("null") ? null : "擅长：" + goodAt);
		
		// 是否有认证标识
		if(thegdl.getAttesStatus()==2) // 认证
		{
			holder.certifition_yes.setVisibility(View.VISIBLE);
		}else
		{
			holder.certifition_yes.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Treats null, "" and the literal text "null" as missing and hides the view. Otherwise it sets
	 * the text and makes the view visible again, which a recycled row needs if it was hidden
	 * before.
	 */
	private void setViewData(TextView view, String str) {
		if (str != null && !str.equals("") && !str.equals("null")) {
			view.setText(str);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Only swaps the reference; rows redraw after notifyDataSetChanged.
	 */
	public void setItems(List<GDL> list){
		this.list = list;
	}
	

	class ViewHolder {
		
		private CircleHeadView image_iv;
		private ImageView certifition_yes;
		private TextView name_tv;
		private TextView jobtitle_tv;
		private TextView goodat_tv;
	}
}
