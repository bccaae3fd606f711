/*
 * Binds the sections of one case to list rows, with each section's title taken from the parallel
 * string list at the same position. Each row shows either the section's saved text or a
 * required/optional placeholder, plus a grid of its pictures and videos. A row whose item id is -1
 * stays in the list but is drawn collapsed, and dataCount counts only the remaining live rows. A
 * delete area on each row opens a confirmation dialog. Deleting the last live section removes the
 * whole case's folder and record, then finishes the activity with result 2. Deleting any other
 * section marks it -1 and removes its stored files.
 */
package com.solvezo.zhenlipai.adapter;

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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.widget.ScrollSlideListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MycaseCreateItemAdapter extends BaseAdapter {
	private CasesPicAdapter picAdapter;
	private final Context mContext;
	private final LayoutInflater mInflater;
	private final CasesBusiness mCasesBusiness;
	private final ArrayList<String> mCurrentItems;
	/**
	 * Positions line up with mCurrentItems titles and with the database item index (position + 1),
	 * so entries are marked -1 rather than removed.
	 */
	private List<CasesItemInfo> mCasesItemInfos;
	private final ScrollSlideListView mDiagnosis_lv;
	private final String mCaseId;
	/**
	 * Kept equal to the number of entries whose id is not -1. It is recounted in the constructor
	 * and setter and decremented on each single-item delete.
	 */
	private int dataCount = 0;
	private TextClickListener mTextClickListener;
	private final Activity mActivity;
	private final int mUserId;
	
	public MycaseCreateItemAdapter(Context context,List<CasesItemInfo> list,
			ArrayList<String> currentItems, CasesBusiness casesBusiness, String caseId,ScrollSlideListView diagnosis_lv, int userid) {
		super();
		mContext = context;
		mUserId =userid;
		// The context must be an Activity, otherwise construction throws ClassCastException.
		mActivity = (Activity) context;
		mInflater = LayoutInflater.from(context);
		mCasesItemInfos = list;
		// For example, item ids {3, -1, 5} give dataCount 2.
		for (CasesItemInfo casesItemInfo : list) {
			if(casesItemInfo.getItemId()!=-1)
			dataCount++;
		}
		
		mCasesBusiness = casesBusiness;
		mCaseId = caseId;
		mDiagnosis_lv = diagnosis_lv;
		mCurrentItems = currentItems;
	}
	/**
	 * Replaces the list and recounts live entries but does not notify the list, so callers must
	 * call notifyDataSetChanged themselves.
	 */
	public void setmCasesItemInfos(
			List<CasesItemInfo> mCasesItemInfos) {
		this.mCasesItemInfos = mCasesItemInfos;
		dataCount = 0;
		for (CasesItemInfo casesItemInfo : mCasesItemInfos) {
			if(casesItemInfo.getItemId()!=-1)
			dataCount++;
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
	public View getView(int position, View cView, ViewGroup parent) {
		final CasesItemInfo casesItemInfo = mCasesItemInfos.get(position);
		View convertView = cView;
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.mycase_create_item, null);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.diagnosis_title_tv);
			holder.cases_item_layout = (LinearLayout) convertView
					.findViewById(R.id.cases_item_layout);
			holder.audios_horizontal_layout = (HorizontalScrollView) convertView
					.findViewById(R.id.audios_horizontal_layout);
			holder.mContent = (TextView) convertView
					.findViewById(R.id.diagnosis_content_tv);
			holder.case_images = (GridView) convertView
					.findViewById(R.id.course_disease_images);
			holder.course_disease_audios = (GridView) convertView
					.findViewById(R.id.course_disease_audios);
			holder.mDeleteLayout = (RelativeLayout) convertView
					.findViewById(R.id.delete_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The title is set only when the parallel list is long enough; otherwise a recycled row
		// keeps its previous title.
		if(mCurrentItems!=null&&mCurrentItems.size()>position){
			holder.mTitle.setText(mCurrentItems.get(position));
		}

		if (casesItemInfo.getItemId() == -1) {
			holder.cases_item_layout.setVisibility(View.GONE);
			holder.mDeleteLayout.setVisibility(View.GONE);
			// Padding is reset to zero here because a recycled view may still carry the negative
			// padding from the live branch.
			convertView.setPadding(0, 0,0, 0);

		} else {
			holder.cases_item_layout.setVisibility(View.VISIBLE);
			holder.mDeleteLayout.setVisibility(View.VISIBLE);
			deleteCasesItemInfo(position, holder.mDeleteLayout, casesItemInfo);
			// The negative right padding of 50dp lets the row content extend past the view's right
			// edge by that amount.
			convertView.setPadding(0, 0, -ConverterUtils.dip2px(mContext, 50), 0);
			
			// The text is used only when a text file exists and its message is not empty;
			// otherwise a placeholder is shown.
			if (casesItemInfo.getTextFiles() != null&&!"".equals(casesItemInfo.getTextFiles().getMessage())) {
				holder.mContent.setText(casesItemInfo.getTextFiles().getMessage());
			}else{
				// The chief complaint/history section is labelled "required"; every other section
				// is labelled "optional".
				if (mCurrentItems.get(position).equals("主诉 病史")) {
					holder.mContent.setText("必填");
				}else{
					holder.mContent.setText("选填");
				}
			}
			
			// A new CasesPicAdapter is built on every bind, so picAdapter only refers to the most
			// recently bound row.
			if (casesItemInfo.getPicFiles().size() + casesItemInfo.getVideoFiles().size() >0) {
				holder.case_images.setVisibility(View.VISIBLE);
				// 添加图片
				picAdapter = new CasesPicAdapter(mContext,mUserId,  holder.case_images, casesItemInfo.getPicFiles(),casesItemInfo.getVideoFiles(), mDiagnosis_lv, true);
				holder.case_images.setAdapter(picAdapter);

			}else{
				holder.case_images.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
	
	/**
	 * 删除条目
	 * 
	 * @param position
	 * @param mDeleteLayout
	 * @param casesItemInfo
	 */
	private void deleteCasesItemInfo(final int position,
			RelativeLayout mDeleteLayout, final CasesItemInfo casesItemInfo) {
		// The listener is rebound on each getView, so it captures the row's current position and
		// item.
		mDeleteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes any slid-open row before the dialog appears.
				if (mDiagnosis_lv != null)
					mDiagnosis_lv.slideBack();
				new AlertDialog.Builder(mContext)
						.setTitle("温馨提示")
						.setMessage("确认删除该病例此条目所有信息？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// With dataCount 1, deleting the row leaves no live
										// section, so the whole case is removed. With dataCount 3,
										// the count drops to 2 and only this section is cleared.
										if (dataCount - 1 == 0) {
													try {
														Cases cases = mCasesBusiness.queryCase(mCaseId, 0);
													
														SimpleDateFormat sdf = new
														  SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
														  
														  // The case's creation date is compared against a
														  // fixed cutoff timestamp to choose between the
														  // CASE_OLD and CASE folder paths.
														  Date parse = sdf.parse(cases.getCreateDate());
														 
														  Date releaseDate = sdf.parse("2015-11-27 23:50:50");
														 
														  if (parse.getTime() < releaseDate.getTime()) 
															  FileSDcard.DeleteFolder(FileSDcard.pathInner(mContext, StringConstant .CASE_OLD(String.valueOf(mUserId),mCaseId), "")); 
														  else 
															  FileSDcard.DeleteFolder(FileSDcard.pathInner(mContext, StringConstant .CASE(String.valueOf(mUserId),mCaseId), "")); 

														// Any exception, including a date parse failure, is
														// caught and printed. In that case the activity is
														// neither given a result nor finished.
														mCasesBusiness
																.delete(mCaseId);
														mActivity.setResult(2);
														mActivity.finish();
													} catch (Exception e) {
														e.printStackTrace();
													}
										} else {
											// Marking the item -1 and invalidating the list hides
											// the row at once, before the database and file
											// deletions run.
											dataCount--;
											casesItemInfo.setItemId(-1);
											if (mDiagnosis_lv != null)
												mDiagnosis_lv.slideBack();
											notifyDataSetInvalidated();

											try {
												//此页面显示效果，去数据库删
												mCasesBusiness.deleteFiles(mCaseId, position+1);
												if (casesItemInfo.getTextFiles() != null)
													FileSDcard.DeleteFolder(casesItemInfo.getTextFiles().getFilepath());
												for(Files f:casesItemInfo.getAudioFiles()){
													FileSDcard.DeleteFolder(f.getFilepath());
												}
												// Pictures and videos each also have a derived
												// small-path copy, which is deleted alongside the
												// full file.
												for(Files f:casesItemInfo.getPicFiles()){
													FileSDcard.DeleteFolder(f.getFilepath());
													FileSDcard.DeleteFolder(StringConstant.getSmallPath(f.getFilepath()));
												}
												for(Files f:casesItemInfo.getVideoFiles()){
													FileSDcard.DeleteFolder(f.getFilepath());
													FileSDcard.DeleteFolder(StringConstant.getSmallPath(f.getFilepath()));
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
											// Result 2 is set even though the activity stays open,
											// so the caller sees a change when the user leaves.
											mActivity.setResult(2);

										}
									}

								}).setNegativeButton("取消", null).show();
			}
		});
	}
	
	
	/**
	 * Returns the adapter's own list, including entries marked -1.
	 */
	public List<CasesItemInfo> getCasesItemInfos() {
		return this.mCasesItemInfos;
	}
	
	/**
	 * Caches the row's child views, stored as the row view's tag so recycled rows skip the
	 * findViewById lookups.
	 */
	class ViewHolder {
		TextView mTitle;
		LinearLayout cases_item_layout;
		TextView mContent;
		GridView case_images;
		GridView course_disease_audios;
		RelativeLayout mDeleteLayout;
		HorizontalScrollView audios_horizontal_layout;
	}
	public void setTextClickListener(TextClickListener textClickListener) {
		this.mTextClickListener = textClickListener;
	}
	/**
	 * Callback that receives a section's info; the adapter only stores it through
	 * setTextClickListener.
	 */
	public interface TextClickListener {
		void onClick(CasesItemInfo info);
	}
}
