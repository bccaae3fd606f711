/*
 * Shows a list of Peiwu entries, each row holding a message text and a flow of tappable acupoint
 * name tags. getView reuses rows through a ViewHolder, then calls buildPeiwuLayout, which clears
 * the FlowLayout and fills it from that entry's acupoints. Tapping a tag starts
 * AcupointInfoActivity with that acupoint's id and name, the id again as a string, the fixed data
 * type "11", and the share URL given to the constructor.
 */
package com.solvezo.zhenlipai.activity.atlas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.Acupoint;
import com.solvezo.zhenlipai.activity.atlas.bean.Peiwu;
import com.solvezo.zhenlipai.activity.atlas.meridian.AcupointInfoActivity;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PeiwuAdapter extends BaseAdapter {
	private final Context mContext;
	private final LayoutInflater mInflater;
	private List<Peiwu> mPeiwus = new ArrayList<Peiwu>();
	/**
	 * Passed unchanged to every detail screen opened from any row.
	 */
	private final String sharedUrl;

	public PeiwuAdapter(Context context, List<Peiwu> peiwus,String sharedUrl) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mPeiwus = peiwus;
		this.sharedUrl=sharedUrl;
	}

	@Override
	public int getCount() {
		return mPeiwus.size();
	}

	@Override
	public Object getItem(int position) {
		return mPeiwus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.meridian_peiwu_item, null);
			holder.flowLayout = (FlowLayout)convertView.findViewById(R.id.peiwu_flow_layout);
			holder.textView=(TextView)convertView.findViewById(R.id.zhuzhi_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// The tags are rebuilt on every bind because a recycled row still holds the tags of the
		// entry it showed before.
		buildPeiwuLayout(holder.flowLayout, mPeiwus.get(position).getAcupoints());
		holder.textView.setText(CheckUtils.isNullOrEmpty(mPeiwus.get(position).getMsg()));
		return convertView;
	}
    
    class ViewHolder {
        FlowLayout flowLayout;
        TextView textView;
    }
    
    /**
     * Inflates one tag per acupoint with flowLayout as parent but not attached, so the tag gets
     * FlowLayout's layout params, and then adds it explicitly. An empty list leaves the flow
     * empty.
     */
    private void buildPeiwuLayout(FlowLayout flowLayout, List<Acupoint> acupoints) {
		// 删除之前的View
    	flowLayout.removeAllViews();
    	TextView textView;
    	for (int i = 0; i < acupoints.size(); i++) {
    		textView = (TextView)mInflater.inflate(R.layout.tag_textview, flowLayout, false);
    		// Each tag's listener captures its own final acupoint, so a tap opens the acupoint
    		// named on that tag.
    		final Acupoint acupoint=acupoints.get(i);
    		textView.setText(acupoint.getName());
    		textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,AcupointInfoActivity.class);
					intent.putExtra("acupointId", acupoint.getId());
					intent.putExtra("acupointName", acupoint.getName());
                    // The id is sent twice: as an int under "acupointId" and as a string under
                    // "dataid".
                    intent.putExtra("dataid",""+acupoint.getId());
                    intent.putExtra("datatype", "11");
                    intent.putExtra("shareurl", sharedUrl);
		                mContext.startActivity(intent);
				}
			});
    		flowLayout.addView(textView);
		}
	}
 }
