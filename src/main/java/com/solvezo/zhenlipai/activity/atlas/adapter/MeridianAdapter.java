/*
 * Binds a list of Meridian items to one text cell each, showing the item's name and passing taps
 * on that text to an OnClickMeridianItemListener along with the item and its position. Rows are
 * recycled: a new row is inflated only when no old one is supplied, and a ViewHolder kept in the
 * row's tag saves the TextView lookup.
 */
package com.solvezo.zhenlipai.activity.atlas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.Meridian;
import com.solvezo.zhenlipai.activity.atlas.listener.OnClickMeridianItemListener;

import java.util.ArrayList;
import java.util.List;

public class MeridianAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Meridian> mMeridians = new ArrayList<Meridian>();
	private OnClickMeridianItemListener mListener;
	
	/**
	 * The caller's list is kept by reference, so changes made to it later show up after the
	 * adapter is notified. The listener may be null.
	 */
	public MeridianAdapter(Context context, List<Meridian> meridians,OnClickMeridianItemListener listener) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mMeridians = meridians;
		mInflater = LayoutInflater.from(mContext);
		mListener=listener;
	}

	@Override
	public int getCount() {
		return mMeridians.size();
	}

	@Override
	public Object getItem(int position) {
		return mMeridians.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it is stable only while the list order stays the same.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means nothing can be reused: inflate the layout, find the TextView
		// once and cache it in the tag. Otherwise the holder stored earlier is reused.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.atlastype_layout, null);
			holder.textView = (TextView)convertView.findViewById(R.id.atlas_type_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.textView.setText(mMeridians.get(position).getName());
		// A new click listener is set on every bind so that a recycled row reports its current
		// position and not the one it was first built for.
		holder.textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener, taps do nothing.
				if(null!=mListener){
					mListener.click(mMeridians.get(position),position);
				}
			}
		});
		
		return convertView;
	}
	
    class ViewHolder {
    	TextView textView;
    }
}
