/*
 * Lists literature request records. Each row shows the journal, title and space-joined authors
 * from the record's doc details. After setShow(true), a row also shows a status label derived from
 * the request and download statuses. setMedlines and setShow only store values, so the caller must
 * notify the adapter for them to take effect.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.MedilineRecord;

import java.util.ArrayList;
import java.util.List;

public class MedilineRecordAdapter extends BaseAdapter{
	
	private List<MedilineRecord> medlines;
	private Context mContext;
	/**
	 * Starts false; while false, getView does not touch the status area or its label.
	 */
	private boolean show = false;



	public MedilineRecordAdapter(Context mContext, List<MedilineRecord> medlines) {
		super();
		this.mContext = mContext;
		this.medlines = medlines;
	}

	@Override
	public int getCount() {
		return medlines.size();
	}

	@Override
	public Object getItem(int position) {
		return medlines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.medline_item,null);
			holder = new ViewHolder();
			holder.tx1 = (TextView) convertView.findViewById(R.id.tx1);
			holder.tx2 = (TextView) convertView.findViewById(R.id.tx2);
			holder.tx3 = (TextView) convertView.findViewById(R.id.tx3);
			holder.tx4 = (TextView) convertView.findViewById(R.id.iv_isgainning);
			holder.rl4 = (RelativeLayout) convertView.findViewById(R.id.rl_isgainning);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tx1.setText(medlines.get(position).getDocDetails().getJournal());
		holder.tx2.setText(medlines.get(position).getDocDetails().getTitle());
		
		ArrayList<String> author = medlines.get(position).getDocDetails().getAuthor();
		// Each author gets a trailing space, e.g. [A, B] gives "A B "; a null list leaves only the
		// prefix text.
		StringBuffer sb = new StringBuffer();
		if (author != null) {
			for (int j = 0; j < author.size(); j++) {
				sb.append(author.get(j)+" ");
			}
		}
		holder.tx3.setText("作者:"+sb.toString());
		
		if (show) {
			holder.rl4.setVisibility(View.VISIBLE);
			holder.tx4.setVisibility(View.VISIBLE);
			// Checks run in order: success on either status shows the area but hides the label,
			// then failure on either, then waiting on the request, and anything else, including
			// null statuses, shows the failure text. E.g. request WAITING with download FAIL shows
			// the failure text because FAIL is tested before WAITING.
			if ("SUCCESS".equalsIgnoreCase(medlines.get(position).getRequestStatus()) ||
					"SUCCESS".equalsIgnoreCase(medlines.get(position).getDownloadStatus())) {
				holder.tx4.setText("PDF");
				holder.tx4.setVisibility(View.GONE);
			}else if ("FAIL".equalsIgnoreCase(medlines.get(position).getRequestStatus())
					|| "FAIL".equalsIgnoreCase(medlines.get(position).getDownloadStatus())
					) {
				holder.tx4.setText("获取失败");
			}else if ("WAITING".equalsIgnoreCase(medlines.get(position).getRequestStatus())) {
				holder.tx4.setText("正在获取");
			}else {
				holder.tx4.setText("获取失败");
			}
		}
		
		return convertView;
	}

	private static class ViewHolder{
		TextView tx1;
		TextView tx2;
		TextView tx3;
		TextView tx4;
		RelativeLayout rl4;
	}

	public void setMedlines(List<MedilineRecord> medlines) {
		this.medlines = medlines;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
	
	
}
