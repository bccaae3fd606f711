package com.solvezo.zhenlipai.activity.home.skin.adapter;

import android.content.Context;
import android.view.View;

import com.solvezo.library.R;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.entites.SkinhomeNewInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeAcademicAdapter extends MyBaseAdapter<Magazine> {

	private SkinDiseaseBusiness business;
	private Context context;

	public HomeAcademicAdapter(Context mContext, int layoutResId, List<Magazine> mList) {
		super(layoutResId, mList);
		this.context = mContext;
		business = SkinDiseaseBusinessImpl.getInstance(mContext);
	}

	@Override
	public void bindView(MyBaseAdapter.ViewHolder helper, Magazine item) {
		helper.setImageUrl(R.id.iv_image, "http://" + item.getArticlePicPath());
		helper.setText(R.id.tv_title, item.getTitle() + "");

		// 评论数
		if (item.getPinglunCount() != null && !item.getPinglunCount().equals("null")) {
			helper.setText(R.id.tv_pinglun, item.getPinglunCount() + "");
		} else {
			helper.setText(R.id.tv_pinglun, "");
		}

		helper.setText(R.id.tv_read, item.getReadCount() + "");

		// Keeps the ten-character date part of longer timestamps. Shorter values show from index 5
		// onward; a null time or one under five characters shows nothing.
		if (item.getArticlePublishTime() != null && item.getArticlePublishTime().length() > 10) {
			helper.setText(R.id.tv_time, item.getArticlePublishTime().substring(0, 10));
		} else if (item.getArticlePublishTime() != null && item.getArticlePublishTime().length() >= 5) {
			helper.setText(R.id.tv_time, item.getArticlePublishTime().substring(5));
		} else {
			helper.setText(R.id.tv_time, "");
		}

		// A non-numeric id or a time not in "yyyy-MM-dd HH:mm:ss" is only logged. The red point
		// then keeps whatever state the recycled row had.
		try {
			// 控制红点的显示
			boolean isExist = business.isExistNewinfo(Integer.parseInt(item.getArcleId()), 3);
			// Type 3 marks academic items. An unrecorded article older than 7 days (604,800,000
			// ms) is recorded here, so its red point stays hidden on later binds. Newer unrecorded
			// articles keep it.
			if (!isExist) {
				//判断时间是否超过一周，超过一周则记录为已读并隐藏红点，否则显示
				String notesTime = item.getArticlePublishTime();
				Calendar uploadTime = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				uploadTime.setTime(sdf.parse(notesTime));
				if(uploadTime.getTimeInMillis() < new Date().getTime() - 7*24*60*60*1000L) {
					SkinhomeNewInfo newInfo = new SkinhomeNewInfo();
					newInfo.setInfoid(Integer.parseInt(item.getArcleId()));
					newInfo.setInfotype(3);
					newInfo.setInfotitle(item.getTitle());
					try {
						business.insertNewinfo(newInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
					helper.setVisibility(R.id.redpoint, View.GONE);
				} else {
					helper.setVisibility(R.id.redpoint, View.VISIBLE);
				}
			} else {
				helper.setVisibility(R.id.redpoint, View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
