/*
 * Lists one hospital's child departments as tappable names. A tap copies that department's name,
 * id, praise flag and praise count into a GDLHospitalOrDep. It then opens RankHospitalDepActivity
 * for a result with request code 1, passing the hospital and datatype given at construction.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitalDepActivity;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;

import java.util.List;

/**
 * 推荐医院科室 二级分类
 **/
public class RankHospitalDepCAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Department> list;
	private PracHospital hospital;
	/**
	 * Forwarded unchanged into each intent as "datatype".
	 */
	private int datatype;

	public RankHospitalDepCAdapter(Context context, List<Department> list,PracHospital hospital, int datatype) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.hospital = hospital;
		this.datatype = datatype;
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
		// Only a new row is inflated; a recycled row reuses the holder in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.gdl_bestdep_hosdetial_depchild_item, null); 
			holder.name = (TextView) convertView.findViewById(R.id.depname);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Department department = list.get(position);
		holder.name.setText(department.getDepartmentName()); //名称

		// context must be an Activity, because the cast throws ClassCastException otherwise; the
		// result for request code 1 returns to that Activity.
		holder.name.setOnClickListener(v -> {
			// 点击查询子科室的全部推荐医生
			GDLHospitalOrDep bestdep = new GDLHospitalOrDep();
			bestdep.setDepName(department.getDepartmentName());
			bestdep.setHsOrdepId(department.getDepartmentId());
			bestdep.setIsgood(department.getIsgood()); //是否有赞
			bestdep.setGoodNum(department.getGoodNum()); //点赞数量
			Intent mIntent = new Intent(context,RankHospitalDepActivity.class);
			mIntent.putExtra("department", bestdep);
			mIntent.putExtra("hospital", hospital);	
			mIntent.putExtra("datatype", datatype);
			((Activity)context).startActivityForResult(mIntent, 1);
		});
		return convertView;
	}
	
	/**
	 * Only swaps the reference; rows redraw after notifyDataSetChanged.
	 */
	public void setList(List<Department> list){
		this.list = list;
	}
	
	private final class ViewHolder {
		private TextView name;
	}
}
