/*
 * Fills one article row through the base adapter's holder: image, title, comment and read counts,
 * summary and a shortened time. A null value or the literal text "null" blanks the comment count
 * and summary.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics.adapter;

import android.content.Context;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.entites.OrthopedicsArticleBean;

import java.util.List;

/****
 * 临床护理,关节重建
 */
public class ClinicNerseOrReconstructionAdapter extends MyBaseAdapter<OrthopedicsArticleBean> {

	private Context context;
	private SkinDiseaseBusiness business;
	/**
	 * The layout id and list are handed to MyBaseAdapter, which inflates rows and calls bindView
	 * for each item.
	 */
	public ClinicNerseOrReconstructionAdapter(Context context, int mLayoutRes, List<OrthopedicsArticleBean> mData) {
		super(mLayoutRes, mData);
		this.context = context;
		this.business = SkinDiseaseBusinessImpl.getInstance(context);
	}
	@Override
	public void bindView(ViewHolder holder, OrthopedicsArticleBean obj) {
		holder.setImageUrl(R.id.iv_image, obj.getImg());
		holder.setText(R.id.tv_title, obj.getTitle()+"");
		if (obj.getCommentnum()==null || obj.getCommentnum().equals("null")) {
			holder.setText(R.id.tv_pinglun, "");
		} else {
			holder.setText(R.id.tv_pinglun, obj.getCommentnum()+"");
		}
		holder.setText(R.id.tv_read, obj.getBrowseCount()+"");
		if (obj.getJianjie()==null || obj.getJianjie().equals("null")) {
			holder.setText(R.id.tv_summary, "");
		} else {
			holder.setText(R.id.tv_summary, obj.getJianjie()+"");
		}
		// Times under 5 characters are blanked. Values of 5 to 10 characters drop their first 5,
		// so a yyyy-MM-dd value shows as MM-dd. Longer values keep their first 10, so yyyy-MM-dd
		// HH:mm shows as yyyy-MM-dd.
		if (obj.getTime()==null || obj.getTime().length()<5) {
			holder.setText(R.id.tv_time, "");
		}else if (obj.getTime().length()<=10) {
			holder.setText(R.id.tv_time, obj.getTime().substring(5));
		}else{
			holder.setText(R.id.tv_time, obj.getTime().substring(0, 10));
		}
	}

}
