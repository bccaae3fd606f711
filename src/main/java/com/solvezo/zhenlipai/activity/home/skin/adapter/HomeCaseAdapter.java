package com.solvezo.zhenlipai.activity.home.skin.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.solvezo.library.R;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Excellent;

import java.util.List;

public class HomeCaseAdapter extends MyBaseAdapter<Excellent> {

	private SkinDiseaseBusiness business;
	private Context context;

	public HomeCaseAdapter(Context mContext, int layoutResId, List<Excellent> mList) {
		super(layoutResId, mList);

		this.context = mContext;
		business = SkinDiseaseBusinessImpl.getInstance(mContext);
	}

	@Override
	public void bindView(MyBaseAdapter.ViewHolder helper, Excellent item) {

		helper.setText(R.id.title, Html.fromHtml(item.getHeadLine()));

		helper.setText(R.id.readnum, item.getReaders() + "");
		helper.setImageUrl(R.id.img, item.getChartlet());

		// Keeps the ten-character date part of longer timestamps. Shorter values show from index 5
		// onward.
		if (item.getPublishTime() != null && item.getPublishTime().length() > 10) {
			helper.setText(R.id.time, item.getPublishTime().substring(0, 10));
		} else {
			helper.setText(R.id.time, item.getPublishTime().substring(5));
		}

		try {
			// 控制红点的显示
			boolean isExist = business.isExistNewinfo(item.getId(), 1);
			if (!isExist) {
				helper.setVisibility(R.id.redpoint, View.VISIBLE);
			} else {
				helper.setVisibility(R.id.redpoint, View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
