/*
 * Shows the sub-departments of one department as a list of names, each of which opens that
 * department's detail screen. A tap builds a GDLHospitalOrDep from the entry's name and numeric
 * id. It then starts HosDepdetialActivity for result with request code 1, passing the hospital and
 * data type given at construction.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.adapter;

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
import com.solvezo.zhenlipai.activity.home.newRanking.HosDepdetialActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.DetialDep;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;

import java.util.List;

public class DetialChildDeplistAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<DetialDep> list;
	private Context context;
	private int datatype;
	private PracHospital hospital;
	public DetialChildDeplistAdapter(Context context,List<DetialDep> list,PracHospital hospital,int datatype) {
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.hospital=hospital;
		this.datatype=datatype;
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
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gdl_bestdep_hosdetial_depchild_item,
					null);
			holder.name = (TextView) convertView.findViewById(R.id.depname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// dep.getID() must be a decimal integer string, since Integer.parseInt throws
		// NumberFormatException on anything else when the name is tapped.
		final DetialDep dep = list.get(position);
		holder.name.setText(dep.getDepName());
		holder.name.setOnClickListener(v->{
			GDLHospitalOrDep department=new GDLHospitalOrDep();
			department.setDepName(dep.getDepName());
			department.setHsOrdepId(Integer.parseInt(dep.getID()));
			// The context is cast to Activity for startActivityForResult, so this adapter must be
			// built with an Activity context, which then receives the result.
			Intent intent=new Intent(context,HosDepdetialActivity.class);
			intent.putExtra("department", department);
			intent.putExtra("hospital", hospital);
			intent.putExtra("datatype", datatype);
			((Activity)context).startActivityForResult(intent, 1);
		});
		return convertView;
	}

	private final class ViewHolder {
		private TextView name;
	}
	/**
	 * Only swaps the list reference. The caller must call notifyDataSetChanged for the new list to
	 * show.
	 */
	public void setList(List<DetialDep> list) {
		this.list=list;
	}
}
