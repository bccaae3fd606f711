/*
 * Binds each course entry of a case to a row with its title, text, date, a grid of picture and
 * video thumbnails, and a delete area. Entries whose item id is -1 are collapsed, with content and
 * delete area hidden, and dataCount counts the rest. Each visible row builds a fresh
 * CasesPicAdapter for its grid. It passes the slide list so touches on thumbnails fold back an
 * open row.
 */
package com.solvezo.zhenlipai.activity.home.myCase.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.CasesPicAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.model.cases.CourseItemInfo;
import com.solvezo.zhenlipai.common.utils.widget.ScrollSlideListView;

import java.util.List;

public class CourseItemAdapter extends BaseAdapter {

	private List<CourseItemInfo> mCasesItemInfos;
	private Context mContext;

	private LayoutInflater mInflater;
	private CasesBusiness mCasesBusiness;
	private String mCaseId;
	private CasesPicAdapter picAdapter;
	private Activity mActivity;
	private TextClickListener mTextClickListener;
	private ScrollSlideListView mDiagnosis_lv;

	private int dataCount = 0;

	private final int mUserId;

	public CourseItemAdapter(Context mContext, List<CourseItemInfo> cases, CasesBusiness mCasesBusiness,
			String mCaseId, ScrollSlideListView mDiagnosis_lv,int userId) {
		this.mContext = mContext;
		mUserId = userId;
		// The constructor needs an Activity as context; any other Context type fails this cast.
		mActivity = (Activity) mContext;
		mInflater = LayoutInflater.from(mContext);
		this.mCasesItemInfos = cases;
		// Counts entries whose item id is not -1, the same test getView uses to collapse a row.
		for(CourseItemInfo casesItemInfo : cases){
			if(casesItemInfo.getItemId() != -1){
				dataCount++;
			}
		}

		this.mCasesBusiness = mCasesBusiness;
		this.mCaseId = mCaseId;
		this.mDiagnosis_lv = mDiagnosis_lv;
	}

	/**
	 * Swaps in a new list and recounts dataCount from zero. The list only redraws after the caller
	 * notifies the adapter of the change.
	 */
	public void setmCasesItemInfos(List<CourseItemInfo> mCasesItemInfos) {
		this.mCasesItemInfos = mCasesItemInfos;
		dataCount = 0;
		for(CourseItemInfo casesItemInfo : mCasesItemInfos){
			if(casesItemInfo.getItemId() != -1){
				dataCount++;
			}
		}
	}

	@Override
	public int getCount() {
		return mCasesItemInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mCasesItemInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final CourseItemInfo casesItemInfo = mCasesItemInfos.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.mycase_create_item, null);
			viewHolder.mTitle = (TextView) convertView.findViewById(R.id.diagnosis_title_tv);
			viewHolder.cases_item_layout = (LinearLayout) convertView.findViewById(R.id.cases_item_layout);
			viewHolder.audios_horizontal_layout = (HorizontalScrollView) convertView
					.findViewById(R.id.audios_horizontal_layout);
			viewHolder.mContent = (TextView) convertView.findViewById(R.id.diagnosis_content_tv);
			viewHolder.case_images = (GridView) convertView.findViewById(R.id.course_disease_images);
			viewHolder.course_disease_audios = (GridView) convertView.findViewById(R.id.course_disease_audios);
			viewHolder.mDeleteLayout = (RelativeLayout) convertView.findViewById(R.id.delete_layout);
			viewHolder.diagnosis_time_tv = (TextView) convertView.findViewById(R.id.diagnosis_time_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Collapsed rows reset padding to 0, because a recycled view may still carry the negative
		// padding of a visible row.
		if (casesItemInfo.getItemId() == -1) {
			viewHolder.cases_item_layout.setVisibility(View.GONE);
			viewHolder.mDeleteLayout.setVisibility(View.GONE);
			convertView.setPadding(0, 0, 0, 0);
		} else {
			viewHolder.cases_item_layout.setVisibility(View.VISIBLE);
			viewHolder.mDeleteLayout.setVisibility(View.VISIBLE);
			viewHolder.diagnosis_time_tv.setVisibility(View.VISIBLE);

			viewHolder.mTitle.setText(casesItemInfo.getCourseName());
			deleteCasesItemInfo(position, viewHolder.mDeleteLayout, casesItemInfo);

			// A right padding of minus 50 dp lets the row content reach 50 dp past the row's right
			// edge.
			int paddingLeft = -DensityUtil.dip2px(mContext, 50);
			convertView.setPadding(0, 0, paddingLeft, 0);
			// Text and date are cleared before being set, so a recycled row never shows an earlier
			// entry's values when the new entry has none.
			viewHolder.mContent.setText("");
			if (casesItemInfo.getTextFiles() != null) {
				// Text is set only when the message is non-empty; otherwise the view is left
				// blank.
				if (!"".equals(casesItemInfo.getTextFiles().getMessage())) {
					viewHolder.mContent.setText(casesItemInfo.getTextFiles().getMessage());
				}
			}

			viewHolder.diagnosis_time_tv.setText("");
			if (casesItemInfo.getCreateDate() != null) {
				viewHolder.diagnosis_time_tv.setText(casesItemInfo.getCreateDate());
			}
			// 有图片或视频时显示图片列表
			if ((casesItemInfo.getPicFiles().size() + casesItemInfo.getVideoFiles().size()) > 0) {
				viewHolder.case_images.setVisibility(View.VISIBLE);
				// A new CasesPicAdapter is built on every bind, with the slide list and showDelete
				// true. picAdapter only keeps the latest one. Both file lists must be non-null for
				// the size check above.
				picAdapter = new CasesPicAdapter(mContext, mUserId, viewHolder.case_images, casesItemInfo.getPicFiles(),
						casesItemInfo.getVideoFiles(),mDiagnosis_lv,true);
				viewHolder.case_images.setAdapter(picAdapter);
			}else{
				// Entries without pictures or videos hide the grid, so a recycled row drops an
				// earlier entry's thumbnails.
				viewHolder.case_images.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

	class ViewHolder {
		LinearLayout cases_item_layout;
		TextView mTitle;
		HorizontalScrollView audios_horizontal_layout;
		TextView mContent;
		GridView case_images;
		GridView course_disease_audios;
		RelativeLayout mDeleteLayout;
		TextView diagnosis_time_tv;
	}

	// 删除选项病历
	private void deleteCasesItemInfo(final int position, RelativeLayout deleteLayout,
			final CourseItemInfo casesItemInfo) {
		// Folds back the open slide row first, then asks for confirmation. The negative button
		// only dismisses the dialog.
		deleteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mDiagnosis_lv != null){
					mDiagnosis_lv.slideBack();
				}
				new AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage("确认删除该病例此条目所有信息？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setNegativeButton("取消", null).show();
			}
		});

	}

	/**
	 * Returns the list object itself, the same one getView reads.
	 */
	public List<CourseItemInfo> getCasesItemInfos() {
		return mCasesItemInfos;
	}

	public interface TextClickListener {
		void onClick(CasesItemInfo casesItemInfo);
	}

	public void setTextClickListener(TextClickListener textClickListener) {
		this.mTextClickListener = textClickListener;
	}

}
