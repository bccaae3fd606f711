/*
 * Lists the services of one company taken from a ScientificCompanyInfo, showing each with a logo,
 * type name, description, read count and order count. A single ScientificService object, service_,
 * is shared by all rows. Each bind rewrites its company fields, and each click writes the tapped
 * row's service fields into it just before launching. A row tap opens
 * ScientificServiceDetailActivity and the order button opens CommitBookActivity; both pass
 * service_ under the key "ScientificService".
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.keyanfuwu.CommitBookActivity;
import com.solvezo.zhenlipai.activity.home.keyanfuwu.CompanyIntroductionActivity;
import com.solvezo.zhenlipai.activity.home.keyanfuwu.ScientificServiceDetailActivity;
import com.solvezo.zhenlipai.common.entites.CompanyService;
import com.solvezo.zhenlipai.common.entites.ScientificCompanyInfo;
import com.solvezo.zhenlipai.common.entites.ScientificService;

import java.util.List;

public class ServicesCompanyAdapter extends BaseAdapter {

	private List<CompanyService> listBeans;
	private LayoutInflater inflater;
	private CompanyIntroductionActivity activity;
	private Context context;
	/**
	 * One instance is shared by every row and both listeners, so its contents are whatever the
	 * most recent bind and click wrote.
	 */
	private ScientificService service_;
	private ScientificCompanyInfo companyInfo;
	
	public ServicesCompanyAdapter(CompanyIntroductionActivity activity,Context context,ScientificCompanyInfo companyInfo) {
		super();
		inflater = LayoutInflater.from(context);
		// The service list is read once here; later changes to companyInfo's list reference are
		// not seen.
		this.listBeans = companyInfo.getServiceList();
		this.activity = activity;
		this.companyInfo = companyInfo;
		this.context = context;
		service_ = new ScientificService();
	}

	@Override
	public int getCount() {
		return listBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return listBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_keyan_companyintro, null);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.item_linearlayout);
			holder.logo = (ImageView) convertView.findViewById(R.id.item_companyintro_logo);
			holder.title = (TextView) convertView.findViewById(R.id.item_companyintro_title);
			holder.introduction = (TextView) convertView.findViewById(R.id.item_companyintro_intro);
			holder.peopleiv = (ImageView) convertView.findViewById(R.id.item_companyintro_people);
			holder.readNum = (TextView) convertView.findViewById(R.id.item_companyintro_peoplenum);
			holder.finishNum = (TextView) convertView.findViewById(R.id.item_companyintro_finishnum);
			holder.order = (Button) convertView.findViewById(R.id.item_companyintro_order);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final CompanyService service = listBeans.get(position);

		GlideUtils.display(this.context, holder.logo, service.getServiceLogo());
		
		holder.title.setText(service.getServicesTypeName());
		holder.introduction.setText(service.getServiceMsg());
		// These getters return Strings (the order count is parsed with Integer.parseInt below), so
		// setText shows them as text rather than treating them as resource ids.
		holder.readNum.setText(service.getReadNum());
		holder.finishNum.setText(service.getOrderNum());

		// The company fields are the same for every row, but they are rewritten on each bind.
		service_.setComId(companyInfo.getComId());
		service_.setComname(companyInfo.getComName());
		service_.setComSlogan(companyInfo.getComSlogan());
		service_.setComLogoUrl(companyInfo.getComLogoUrl());
		service_.setComTelNum(companyInfo.getComTelNum());
		service_.setCominfor(companyInfo.getComIntro());
		
		// A row tap fills in the tapped service's fields and opens the detail screen.
		holder.layout.setOnClickListener(arg0 -> {
            Log.i("公司服务列表ServiceTypeId)===",service.getServiceTypeId());
            service_.setTitle(service.getServicesTypeName());
            // Integer.parseInt throws NumberFormatException for a null or non-numeric id or order
            // count; "12" becomes 12.
            service_.setServiceTypeId(Integer.parseInt(service.getServiceTypeId()));
            service_.setPicurl(service.getServiceLogo());
            service_.setOrderNum(Integer.parseInt(service.getOrderNum()));
            service_.setDescription(service.getServiceMsg());
            Intent intent = new Intent(activity,ScientificServiceDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ScientificService", service_);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        });
		
		// Fills in the same fields as the row tap but opens the booking screen, using
		// startActivity with no result code.
		holder.order.setOnClickListener(arg0 -> {
            service_.setTitle(service.getServicesTypeName());
            service_.setServiceTypeId(Integer.parseInt(service.getServiceTypeId()));
            service_.setPicurl(service.getServiceLogo());
            service_.setOrderNum(Integer.parseInt(service.getOrderNum()));
            service_.setDescription(service.getServiceMsg());

            Intent intent = new Intent(activity,CommitBookActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ScientificService", service_);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        });
		return convertView;
	}

	private class ViewHolder{
		LinearLayout layout;
		ImageView logo;
		TextView title;
		TextView introduction;
		ImageView peopleiv;
		TextView readNum;
		TextView finishNum;
		Button order;
	}
}
