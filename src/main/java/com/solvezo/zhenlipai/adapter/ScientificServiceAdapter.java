/*
 * Backs a list of scientific services in which every row shows the same service name as its title,
 * plus a picture, an order number, a description, a company name and a "预定" (book) button. getView
 * binds each row through a recycled ViewHolder and attaches a fresh OnClick for that row's
 * position. When the button is tapped, OnClick reads the "isTourist" preference. If it equals 1,
 * it stamps serviceName onto the tapped item and starts CommitBookActivity for a result; otherwise
 * it shows a toast.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.keyanfuwu.CommitBookActivity;
import com.solvezo.zhenlipai.common.entites.ScientificService;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;

public class ScientificServiceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
	/**
	 * Held by reference: setList swaps it without refreshing, so callers must call
	 * notifyDataSetChanged afterwards for rows to change.
	 */
	private ArrayList<ScientificService> servicecoms;
	private int userId;
	private String userToken;
	private SharedPreferenceUtil preferences;
	/**
	 * Shown as the title of every row, and written into the tapped item's title before booking.
	 */
	private String serviceName;

	public ScientificServiceAdapter(Context context,  int userId, String userToken, ArrayList<ScientificService> servicecoms,String serviceName) {
		this.context = context;
		this.userId = userId;
		this.userToken = userToken;
		this.servicecoms =  servicecoms;
		preferences = SharedPreferenceUtil.getInstance(context);
		mInflater = LayoutInflater.from(context);
		this.serviceName = serviceName;
	}
	
	@Override
	public int getCount() {
		return servicecoms.size();
	}

	@Override
	public Object getItem(int position) {
		return servicecoms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;		
		// Rows are inflated once and then reused; the holder stored in the tag saves repeating the
		// findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();  
			convertView = mInflater.inflate(R.layout.item_keyan_scentificservice, null);

    		holder.service_img_iv = (ImageView) convertView.findViewById(R.id.service_img_iv);
    		holder.ordernum_tv = (TextView) convertView.findViewById(R.id.ordernum_tv);
    		holder.service_title_tv = (TextView) convertView.findViewById(R.id.service_title_tv);
    		holder.service_decription_tv = (TextView) convertView.findViewById(R.id.service_decription_tv);
    		holder.comname_tv = (TextView) convertView.findViewById(R.id.comname_tv);
    		holder.order_tv = (TextView) convertView.findViewById(R.id.order_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ScientificService service = servicecoms.get(position);
		// A null URL clears the image so a recycled row does not keep the previous item's picture.
		if(service.getPicurl() != null){
			GlideUtils.display(this.context, holder.service_img_iv, service.getPicurl());
		}else{
			holder.service_img_iv.setImageDrawable(null);
		}

		// Appending "" makes the value a String; passing a bare int to setText would look it up as
		// a string resource id.
		holder.ordernum_tv.setText(service.getOrderNum()+"");
		holder.service_title_tv.setText(serviceName);
		holder.service_decription_tv.setText(service.getDescription());
		holder.comname_tv.setText(service.getComname());
		holder.order_tv.setText("预定");
		// A new listener is set on each bind so a recycled button always carries the position it
		// currently shows.
		holder.order_tv.setOnClickListener(new OnClick(holder, position));
		return convertView;
	}
	
	/**
	 * Holds the row position captured at bind time and resolves the item from servicecoms when
	 * clicked, so it uses whatever list is current at that moment.
	 */
	private class OnClick implements View.OnClickListener {
		private ViewHolder holder;
		private int position;
		public OnClick(ViewHolder holder, int position) {
			this.holder = holder;
			this.position = position;
		}
		
		@Override
		public void onClick(View arg0) {
			  // Only the book button's id is handled; clicks from any other view fall through and
			  // do nothing.
			  switch (arg0.getId()) {
			  case R.id.order_tv:
				  // Booking goes ahead only when the stored "isTourist" value is 1; any other
				  // value shows the "游客无法预订服务！" toast instead.
				  if(preferences.loadIntPrefer("isTourist") == 1){
						Intent intent = new Intent(context,CommitBookActivity.class);	
						Bundle bundle = new Bundle();
						ScientificService oj = servicecoms.get(position);
						if(oj != null){
							// This changes the list's own item, so the new title stays on it after
							// the booking screen closes.
							oj.setTitle(serviceName);
						}
						// The item is passed under the key "ScientificService" and started with
						// request code 0; the cast means context must be an Activity or a
						// ClassCastException is thrown.
						bundle.putSerializable("ScientificService",  oj);
						intent.putExtras(bundle);	
						((Activity) context).startActivityForResult(intent, 0);
				  }else{
					  Toast.makeText(context, "游客无法预订服务！", Toast.LENGTH_SHORT).show();
				  }
				break;
					  
			}	
		}
	}
	
	private final class ViewHolder {
		
		public  ImageView service_img_iv;
		public  TextView ordernum_tv;
		public  TextView service_title_tv;
		public  TextView service_decription_tv;
		public  TextView comname_tv;
		public  TextView order_tv;
	}

	public void setList(ArrayList<ScientificService> servicecoms) {
		this.servicecoms = servicecoms;
	}
}
