/*
 * Shows a list of medication guide entries, each as a headline from getGuideName and a body from
 * getGuideDerivation, both rendered from HTML. The list is held by reference and swapped through
 * setCases. getCount reads its size, so the list must not be null whenever the list view asks for
 * rows.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.MediEncycloMedicationGuide;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;

public class MediEncyMedicationGuideAdapter extends BaseAdapter {

	private ArrayList<MediEncycloMedicationGuide> cases;
	private String userToken;
	private LayoutInflater mInflater;
	private Context context;
	private boolean action = true;
	private final String TOAST_NETWORK = "网络连接不可用，请检查网络设置。";
	private final String TOAST_FAILD = "操作失败";
	private SharedPreferenceUtil spu;
	private int userId;

	public MediEncyMedicationGuideAdapter(Context context,
			SharedPreferenceUtil spu, int userId, String userToken,
			ArrayList<MediEncycloMedicationGuide> cases) {
		this.context = context;
		this.spu = spu;
		this.userId = userId;
		this.userToken = userToken;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_mediency_medication_guide, null);
			holder.headline = (TextView) convertView.findViewById(R.id.article_headline);
			holder.message = (TextView) convertView.findViewById(R.id.article_message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MediEncycloMedicationGuide cas = cases.get(position);
		String headline = cas.getGuideName();
		// Null, empty or the literal "null" gives an empty headline; the view is made visible in
		// both branches, so a recycled row always shows it.
		if (headline == null || "null".equals(headline) || "".equals(headline)) {
			holder.headline.setVisibility(View.VISIBLE);
			holder.headline.setText("");
		} else {
			holder.headline.setVisibility(View.VISIBLE);
			holder.headline.setText(Html.fromHtml(headline));
		}
		String message = cas.getGuideDerivation();
		if (message == null || "null".equals(message) || "".equals(message)) {
			holder.message.setText("");
			holder.message.setVisibility(View.VISIBLE);
		} else {
			// Html.fromHtml turns the markup into styled text, so tags are not displayed as raw
			// characters.
			holder.message.setText(Html.fromHtml(message));
			holder.message.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must call it for the
	 * list view to redraw.
	 */
	public void setCases(ArrayList<MediEncycloMedicationGuide> cases) {
		this.cases = cases;
	}

	private final class ViewHolder {
		public TextView headline;
		public TextView message;
	}

}
