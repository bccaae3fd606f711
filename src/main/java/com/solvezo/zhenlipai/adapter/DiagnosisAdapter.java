/*
 * Shows one row per item of a single case, titled from mCurrentItems. An item whose id is -1 is
 * empty and shows only its title and add button; any other item shows its text, an audio strip, a
 * picture and video grid and a delete area. The add button opens CreateCasesActivity for that item
 * index. dataCount, counted in the constructor, tracks non-empty items: deleting one marks it -1
 * and lowers the count, while deleting the last one removes the whole case's folder and database
 * record and finishes the activity. mContext must be an Activity, since the constructor casts it.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.CreateCasesActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.widget.SlideListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 病程录
 * 
 */
public class DiagnosisAdapter extends BaseAdapter {
	private final Context mContext;
	private final LayoutInflater mInflater;
	private final List<CasesItemInfo> mCasesItemInfos;
	/**
	 * Titles are looked up by position, so this array must be at least as long as mCasesItemInfos.
	 */
	private final String[] mCurrentItems;
	private final CasesBusiness mCasesBusiness;
	private final String mCaseId;
	private final int mUserId;
	private final SlideListView mDiagnosis_lv;
	private CasesPicAdapter picAdapter;
	/**
	 * Number of items whose id is not -1, e.g. ids 3, -1, 5 give 2. It is lowered whenever a
	 * delete sets an item's id to -1.
	 */
	private int dataCount = 0;
	private TextClickListener mTextClickListener;
	private final Activity mActivity;

	public DiagnosisAdapter(Context mContext, List<CasesItemInfo> mCasesItemInfos, String[] mCurrentItems, CasesBusiness mCasesBusiness, String caseId,
							SlideListView diagnosis_lv, int userId) {
		this.mContext = mContext;
		this.mUserId = userId;
		mActivity = (Activity) mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mCasesItemInfos = mCasesItemInfos;
		for (CasesItemInfo casesItemInfo : mCasesItemInfos) {
			int itemId = casesItemInfo.getItemId();
			if (itemId != -1) {
				dataCount++;
			}
		}
		this.mCasesBusiness = mCasesBusiness;
		this.mCaseId = caseId;
		this.mDiagnosis_lv = diagnosis_lv;
		this.mCurrentItems = mCurrentItems;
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
		final CasesItemInfo caseItemInfo = mCasesItemInfos.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.case_detail_item, null);
			// 标题
			viewHolder.mTitle = (TextView) convertView.findViewById(R.id.diagnosis_title_tv);
			// 添加按钮
			viewHolder.add = (TextView) convertView.findViewById(R.id.diagnosis_add_btn);
			// 此项目的布局
			viewHolder.cases_item_layout = (LinearLayout) convertView.findViewById(R.id.cases_item_layout);
			// 语音布局
			viewHolder.audios_horizontal_layout = (HorizontalScrollView) convertView.findViewById(R.id.audios_horizontal_layout);
			// 文字内容
			viewHolder.mContent = (TextView) convertView.findViewById(R.id.diagnosis_content_tv);

			// 病历的图片
			viewHolder.case_images = (GridView) convertView.findViewById(R.id.course_disease_images);

			// 录音内容
			viewHolder.course_disease_audios = (GridView) convertView.findViewById(R.id.course_disease_audios);

			// 删除布局
			viewHolder.mDeleteLayout = (RelativeLayout) convertView.findViewById(R.id.delete_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.mTitle.setText(mCurrentItems[position]);

		// The listener is set again on every bind because rows are recycled, and the lambda
		// captures this row's position.
		viewHolder.add.setOnClickListener(v -> createCaseUI(position));

		if (caseItemInfo.getItemId() == -1) {
			viewHolder.cases_item_layout.setVisibility(View.GONE);
			viewHolder.mDeleteLayout.setVisibility(View.GONE);
			// Padding is set in both branches because a recycled row may come from the other kind.
			// Non-empty rows get a 50dp negative right padding and a wider right padding on the
			// add button.
			convertView.setPadding(0, 0, 0, 0);
			viewHolder.add.setPadding(0, 0, 25, 0);
		} else {
			viewHolder.cases_item_layout.setVisibility(View.VISIBLE);
			viewHolder.mDeleteLayout.setVisibility(View.VISIBLE);
			deleteCasesItemInfo(position, viewHolder.mDeleteLayout, caseItemInfo);
			convertView.setPadding(0, 0, -(ConverterUtils.dip2px(mContext, 50)), 0);
			viewHolder.add.setPadding(0, 0, 175, 0);
			// Text shows only when a text file exists with a non-empty message. Tapping it passes
			// the item to mTextClickListener if one is set.
			if (caseItemInfo.getTextFiles() != null && !"".equals(caseItemInfo.getTextFiles().getMessage())) {
				viewHolder.mContent.setVisibility(View.VISIBLE);
				viewHolder.mContent.setText(caseItemInfo.getTextFiles().getMessage());
				viewHolder.mContent.setOnClickListener(v -> {
					if (mTextClickListener != null) {
						mTextClickListener.onClick(caseItemInfo);
					}
				});
			} else {
				viewHolder.mContent.setVisibility(View.GONE);
			}

			// 录音内容
			if (caseItemInfo.getAudioFiles().size() <= 0) {
				viewHolder.audios_horizontal_layout.setVisibility(View.GONE);
			} else {
				viewHolder.audios_horizontal_layout.setVisibility(View.VISIBLE);
				CaseAudioAdapter audioAdapter = new CaseAudioAdapter(mContext, viewHolder.course_disease_audios, caseItemInfo.getAudioFiles(),
						mDiagnosis_lv);
				// A long press on an audio deletes its database record by guid and then its file
				// on storage. If the record delete throws, the file delete is skipped and the
				// error is printed.
				audioAdapter.setAudioLongClickListener(files -> {
					try {
						mCasesBusiness.deleteF(files.getGuid());
						FileSDcard.DeleteFolder(files.getFilepath());
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
				viewHolder.course_disease_audios.setAdapter(audioAdapter);
			}

			if (caseItemInfo.getPicFiles().size() + caseItemInfo.getVideoFiles().size() > 0) {
				viewHolder.case_images.setVisibility(View.VISIBLE);
				// Every bind builds a new CasesPicAdapter, and picAdapter keeps only the latest
				// one.
				picAdapter = new CasesPicAdapter(mContext, mUserId, viewHolder.case_images, caseItemInfo.getPicFiles(), caseItemInfo.getVideoFiles(),
						mDiagnosis_lv, true);
				viewHolder.case_images.setAdapter(picAdapter);
			} else {
				viewHolder.case_images.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

	/**
	 * Opens the item editor for a result with request code 1. currentItemIndex is the zero-based
	 * row position, and countercheck is 2.
	 */
	private void createCaseUI(int position) {
		Intent intent = new Intent(mContext, CreateCasesActivity.class);
		intent.putExtra("caseId", mCaseId);
		intent.putExtra("currentItemIndex", position);
		intent.putExtra("countercheck", 2);
		((Activity) mContext).startActivityForResult(intent, 1);
	}

	/**
	 * Binds the delete tap for a non-empty row. The tap slides the row back, then asks for
	 * confirmation before anything is deleted.
	 */
	private void deleteCasesItemInfo(final int position, RelativeLayout deleteLayout, final CasesItemInfo caseItemInfo) {
		deleteLayout.setOnClickListener(v -> {
			if (mDiagnosis_lv != null) {
				mDiagnosis_lv.slideBack();
			}
			new AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage("确认删除该病例此条目所有信息？").setPositiveButton("确定", (dialog, which) -> {
				// When this is the only non-empty item, e.g. dataCount 1, the whole case goes:
				// first its folder, under the old or new path scheme chosen by comparing the
				// case's creation time with a fixed cutoff, then its database record. The activity
				// then reports result 2 and closes. Any exception is printed and leaves the
				// activity open.
				if (dataCount - 1 == 0) {
					try {
						// 清除SD卡上的缓存
						Cases caseInfo = mCasesBusiness.queryCase(mCaseId, 0);
						SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
						Date date = sim.parse(caseInfo.getCreateDate());
						Date date2 = sim.parse("2015-11-27 23:50:50");
						FileSDcard.DeleteFolder(date.getTime() < date2.getTime() ? FileSDcard.pathInner(mContext,
								StringConstant.CASE_OLD(String.valueOf(mUserId), mCaseId), "") : FileSDcard.pathInner(mContext,
								StringConstant.CASE(String.valueOf(mUserId), mCaseId), ""));
						// 再删除数据库
						mCasesBusiness.delete(mCaseId);
						mActivity.setResult(2);
						mActivity.finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					dataCount--;
					// The item is marked -1 before the invalidate, so the redraw shows the row
					// collapsed. The count drops first, so the next delete sees the smaller
					// number, e.g. 3 items become 2.
					caseItemInfo.setItemId(-1);
					mDiagnosis_lv.slideBack();
					notifyDataSetInvalidated();

					try {
						// Database file entries are removed by the one-based item number, position
						// + 1. Then each text, audio, picture and video file is removed from
						// storage, along with the path getSmallPath derives from each picture and
						// video.
						mCasesBusiness.deleteFiles(mCaseId, position + 1);
						if (caseItemInfo.getTextFiles() != null) {
							FileSDcard.DeleteFolder(caseItemInfo.getTextFiles().getFilepath());
						}
						for (Files caseFile : caseItemInfo.getAudioFiles()) {
							FileSDcard.DeleteFolder(caseFile.getFilepath());
						}

						for (Files caseFile : caseItemInfo.getPicFiles()) {
							FileSDcard.DeleteFolder(caseFile.getFilepath());
							FileSDcard.DeleteFolder(StringConstant.getSmallPath(caseFile.getFilepath()));
						}

						for (Files caseFile : caseItemInfo.getVideoFiles()) {
							FileSDcard.DeleteFolder(caseFile.getFilepath());
							FileSDcard.DeleteFolder(StringConstant.getSmallPath(caseFile.getFilepath()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Result 2 is set here as well, while the activity stays open.
					mActivity.setResult(2);
				}

			}).setNegativeButton("取消", null).show();
		});
	}

	class ViewHolder {
		TextView mTitle, add, mContent;
		GridView course_disease_audios, case_images;
		LinearLayout cases_item_layout;
		RelativeLayout mDeleteLayout;
		HorizontalScrollView audios_horizontal_layout;
	}

	/**
	 * Callback for taps on an item's text, set through setTextClickListener. Without one, taps do
	 * nothing.
	 */
	public interface TextClickListener {
		void onClick(CasesItemInfo caseItemInfo);
	}

	public void setTextClickListener(TextClickListener textClickListener) {
		mTextClickListener = textClickListener;
	}
}
