/*
 * Shows a list of VeinInfo groups, each with a title row and a nested grid of its meridians filled
 * by a MeridianAdapter that gets this adapter's click listener. The shows array keeps one tap
 * counter per group. An odd count collapses that group's grid and an even count expands it.
 * Tapping a title raises its counter and invalidates the adapter, so every row is rebound with the
 * new state.
 */
package com.solvezo.zhenlipai.activity.atlas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.listener.OnClickMeridianItemListener;
import com.solvezo.zhenlipai.common.model.atlas.VeinInfo;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class VeinAdapter extends BaseAdapter {
	private final Context mContext;
	private final LayoutInflater mInflater;
	private List<VeinInfo> mVeinInfos = new ArrayList<VeinInfo>();
	private final OnClickMeridianItemListener mListener;
	/**
	 * Tap counts indexed by position, all starting at 0. The length is fixed at construction from
	 * veinInfos.size(), so positions must stay below that length.
	 */
	private final int[] shows;
	public VeinAdapter(Context context, List<VeinInfo> veinInfos,OnClickMeridianItemListener listener) {
		mContext = context;
		mVeinInfos = veinInfos;
		shows=new int[veinInfos.size()];
		mInflater = LayoutInflater.from(mContext);
		mListener=listener;
	}

	@Override
	public int getCount() {
		return mVeinInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mVeinInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.vein_item_layout, null);
			holder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.title_layout);
			holder.textView=(TextView)convertView.findViewById(R.id.vein_name_tv);
			holder.tip_iv=(ImageView)convertView.findViewById(R.id.tip_iv);
			holder.myGridView=(MyGridView)convertView.findViewById(R.id.meridian_gv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		holder.textView.setText(mVeinInfos.get(position).getVeinType().getName());

		// Example: 0 taps is even, so the down arrow shows and the grid is visible (groups start
		// expanded). 1 tap hides the grid and shows the left arrow. 2 taps expand it again.
		if(shows[position]%2==1){
			holder.tip_iv.setImageResource(R.drawable.zl_bg_wo_ph_left);
			holder.myGridView.setVisibility(View.GONE);
		}else{
			holder.tip_iv.setImageResource(R.drawable.icon_std_arr_down);
			holder.myGridView.setVisibility(View.VISIBLE);
		}

		holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shows[position]=shows[position]+1;
				// Invalidating makes the list rebuild its rows, so getView runs again and applies
				// the new arrow and visibility.
				VeinAdapter.this.notifyDataSetInvalidated();
			}
		});

		// A fresh MeridianAdapter is made on each bind over this group's meridian list, replacing
		// whatever grid a recycled row held.
		MeridianAdapter adapter=new MeridianAdapter(mContext,mVeinInfos.get(position).getMeridians(),mListener);
		holder.myGridView.setAdapter(adapter);
		return convertView;
	}

    class ViewHolder {
        RelativeLayout relativeLayout;
        TextView textView;
        ImageView tip_iv;
        MyGridView myGridView;
    }
}
