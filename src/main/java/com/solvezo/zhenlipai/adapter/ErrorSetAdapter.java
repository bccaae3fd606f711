/*
 * Binds ErrorSetInfo items into rows of a wrong-answer list, using the item list and inflater
 * inherited from YikaoBaseAdapter. Each row shows either a gate-number button or monikaoTxt, a
 * progress bar of correct answers, and two percentage labels. The labels come from an integer
 * error percentage. A label is hidden when its own share is 10% or less.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ErrorSetInfo;

public class ErrorSetAdapter extends YikaoBaseAdapter<ErrorSetInfo> {

	public ErrorSetAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_list_error_question, null);
			holder.monikaoTxt = (TextView) convertView.findViewById(R.id.tv_errquestion_monikao);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_item_errorset);
			holder.gateBtn = (Button) convertView.findViewById(R.id.btn_errquestion_list);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar_errquestion_list);
			holder.leftTxt = (TextView) convertView.findViewById(R.id.tv_right_percent_errquestion_list);
			holder.rightTxt = (TextView) convertView.findViewById(R.id.tv_error_percent_errquestion_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ErrorSetInfo item = itemList.get(position);
		
		// The row click only reports the tap to VdsAgent; nothing else happens.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
			}
		});
		
		// Gate ids above 100 hide the numbered button and show monikaoTxt instead.
		if (item.getGateId() > 100) {
			holder.gateBtn.setVisibility(View.GONE);
			holder.monikaoTxt.setVisibility(View.VISIBLE);
		}else {
			holder.gateBtn.setText("" + item.getGateId());
			holder.gateBtn.setVisibility(View.VISIBLE);
			holder.monikaoTxt.setVisibility(View.GONE);
		}
		
		holder.progressBar.setMax(item.getTotalnum());
		// The bar shows correct answers: 20 total with 3 errors gives 17 of 20.
		holder.progressBar.setProgress(item.getTotalnum() - item.getErrornum());
		
		int errornum = item.getErrornum();
		int totalnum = item.getTotalnum();
		// Integer percentage of errors, truncated: 3 errors of 20 gives 15, so rightTxt reads
		// "15%" and leftTxt "85%".
		int temp = errornum * 100 / totalnum;
		if (temp >= 0 && temp <= 100) {
			// At 10 or less the error label is hidden; at 90 or more the correct label is hidden,
			// keeping tiny shares unlabelled.
			if (temp <= 10) {
				holder.rightTxt.setVisibility(View.INVISIBLE);
			} else {
				holder.rightTxt.setText(temp + "%");
				holder.rightTxt.setVisibility(View.VISIBLE);
			}
			
			if (temp >= 90) {
				holder.leftTxt.setVisibility(View.INVISIBLE);
			} else {
				holder.leftTxt.setText((100 - temp) + "%");
				holder.leftTxt.setVisibility(View.VISIBLE);
			}
		}else if (temp > 100) {
			holder.leftTxt.setVisibility(View.INVISIBLE);
			holder.rightTxt.setText("100%");
			holder.rightTxt.setVisibility(View.VISIBLE);
		}else if (temp < 0) {
			holder.rightTxt.setVisibility(View.INVISIBLE);
			holder.leftTxt.setText("100%");
			holder.leftTxt.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	private class ViewHolder {
		private LinearLayout layout;
		private ProgressBar progressBar;
		private TextView monikaoTxt;
		TextView leftTxt;
		TextView rightTxt;
		Button gateBtn;
	}
}
