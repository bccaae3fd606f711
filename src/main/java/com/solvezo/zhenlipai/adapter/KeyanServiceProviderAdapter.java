/*
 * Binds a list of KeyanServiceProvider entries to rows with a name, a description and a logo. The
 * name and description views are hidden when their value is null, empty or the literal text
 * "null", and shown otherwise. The logo value is passed to GlideUtils.display on every bind.
 */
package com.solvezo.zhenlipai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.KeyanServiceProvider;

import java.util.ArrayList;

/**
 * 科研服务商列表适配器
 *
 */
public class KeyanServiceProviderAdapter extends BaseAdapter {
	private ArrayList<KeyanServiceProvider> cases;
	private LayoutInflater mInflater;
	private Context context;

	public KeyanServiceProviderAdapter(Context context,
			ArrayList<KeyanServiceProvider> cases) {
		this.context = context;
		this.cases = cases;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cases.size();
	}

	@Override
	public Object getItem(int position) {
		return cases.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Recycled rows keep their ViewHolder in the tag, so the three findViewById calls happen
		// once per inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_keyan_service_provider, null);
			holder.item_company_name = (TextView) convertView
					.findViewById(R.id.item_company_name);

			holder.item_company_info = (TextView) convertView
					.findViewById(R.id.item_company_info);
			holder.item_companyintro_logo = (ImageView) convertView
					.findViewById(R.id.item_companyintro_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		KeyanServiceProvider cmts = cases.get(position);
		String isnull = "";
		isnull = cmts.getCompanyName();
		// Each visibility change is paired with its opposite in the else branch, so a recycled row
		// does not keep the state left by another provider.
		if (isnull != null && !"null".equals(isnull) && !"".equals(isnull)) {
			holder.item_company_name.setVisibility(View.VISIBLE);
			holder.item_company_name.setText(isnull);
		} else {
			holder.item_company_name.setVisibility(View.GONE);
		}

		isnull = cmts.getCompanyMsg();
		if (isnull != null && !"null".equals(isnull) && !"".equals(isnull)) {
			holder.item_company_info.setText(isnull);
			holder.item_company_info.setVisibility(View.VISIBLE);
		}else{
			holder.item_company_info.setVisibility(View.GONE);
		}
		

		isnull = cmts.getCompanyLogo();
		if (isnull != null && !"null".equals(isnull) && !"".equals(isnull)) {
			
		}
		// Runs whatever the check above found, so the logo value reaches GlideUtils.display
		// unchanged.
		GlideUtils.display(context, holder.item_companyintro_logo, isnull);
		return convertView;
	}

	private final class ViewHolder {
		public ImageView item_companyintro_logo;
		public TextView item_company_name;
		public TextView item_company_info;
	}

	/**
	 * Only swaps the list, so the caller must call notifyDataSetChanged for the change to show.
	 */
	public void setCases(ArrayList<KeyanServiceProvider> cases) {
		this.cases = cases;
	}
}
