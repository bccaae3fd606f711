/*
 * Binds a case's entries, CasesItemInfo objects, to editable rows in a sliding list. An entry
 * whose itemId is -1 is a placeholder: it shows only its title, its body and delete area are
 * hidden and its padding is zero. Any other entry shows its text and a grid of pictures and videos
 * through a new CasesCreatePicAdapter. A negative right padding pushes the content past the row's
 * right edge for the list to slide open. Row titles come from caseItemList, which is set
 * separately and matched by position. setmCasesItemInfos swaps the entry list and recounts the
 * non-placeholder entries.
 */
package com.solvezo.zhenlipai.activity.home.myCase.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.common.entites.CaseItemBean;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.utils.widget.ScrollSlideListView;

import java.util.List;

public class CaseItemAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final Activity mActivity;
    private List<CasesItemInfo> mCasesItemInfos;
    /**
     * Number of entries whose itemId is not -1; it is recomputed whenever the entry list is
     * replaced.
     */
    private int dataCount = 0;
    /**
     * Row sliding list; used to slide a row back before the delete dialog and handed to the
     * picture adapter.
     */
    private final ScrollSlideListView mDiagnosis_lv;
    /**
     * Titles by row position; null until setCaseItemList is called.
     */
    List<CaseItemBean> caseItemList;
    private final CasesBusiness mCasesBusiness;
    private final String mCaseId;
    /**
     * Holds whichever picture adapter getView created last; each bind makes a new one.
     */
    private CasesCreatePicAdapter picAdapter;
    private final int mUserId;

    public CaseItemAdapter(Context context, List<CasesItemInfo> mCasesItemInfos, List<CaseItemBean> caseItemList, CasesBusiness mCasesBusiness, String CaseId, ScrollSlideListView diagnosis_lv, int mUserId) {
        mContext = context;
        this.mUserId = mUserId;
        // The context must be an Activity or this cast throws ClassCastException.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(context);
        this.mCasesItemInfos = mCasesItemInfos;
        // The entry list must be non-null here; placeholders with itemId -1 are left out of the
        // count.
        for (CasesItemInfo mCasesItemInfo : mCasesItemInfos) {
            if (mCasesItemInfo.getItemId() != -1) {
                dataCount++;
            }
        }
        this.mCasesBusiness = mCasesBusiness;
        this.mCaseId = CaseId;
        this.mDiagnosis_lv = diagnosis_lv;
    }

    /**
     * Replaces the entries and resets the count before recounting, so counts from the old list are
     * not added in. The view refreshes only after notifyDataSetChanged.
     */
    public void setmCasesItemInfos(List<CasesItemInfo> mCasesItemInfos) {
        this.mCasesItemInfos = mCasesItemInfos;
        dataCount = 0;
        for (CasesItemInfo mCasesItemInfo : mCasesItemInfos) {
            if (mCasesItemInfo.getItemId() != -1) {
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CasesItemInfo info = mCasesItemInfos.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.mycase_create_item, null);
            holder.mTitle = convertView.findViewById(R.id.diagnosis_title_tv);
            holder.cases_item_layout = convertView.findViewById(R.id.cases_item_layout);
            holder.audios_horizontal_layout = convertView.findViewById(R.id.audios_horizontal_layout);
            holder.mContent = convertView.findViewById(R.id.diagnosis_content_tv);
            holder.case_images = convertView.findViewById(R.id.course_disease_images);
            holder.course_disease_audios = convertView.findViewById(R.id.course_disease_audios);
            holder.mDeleteLayout = convertView.findViewById(R.id.delete_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A title is set only while caseItemList covers this position; otherwise the title text is
        // left as it was.
        if (caseItemList != null && caseItemList.size() > position) {
            holder.mTitle.setText(caseItemList.get(position).getProfield());
        }
        // Placeholder entry: its body and delete area are hidden, and the padding is reset to zero
        // because this view may have been a data row before.
        if (info.getItemId() == -1) {
            holder.cases_item_layout.setVisibility(View.GONE);
            holder.mDeleteLayout.setVisibility(View.GONE);
            convertView.setPadding(0, 0, 0, 0);
        } else {
            holder.cases_item_layout.setVisibility(View.VISIBLE);
            holder.mDeleteLayout.setVisibility(View.VISIBLE);
            deleteCasesItemInfo(position, holder.mDeleteLayout, info);
            // The content is pushed 50dp past the right edge for data rows; the list's slide
            // brings that part into view.
            convertView.setPadding(0, 0, -DensityUtil.dip2px(mContext, 50), 0);
            // A text entry whose message is exactly "" counts as no text and hides the content
            // view.
            if (info.getTextFiles() != null && !"".equals(info.getTextFiles().getMessage())) {
                holder.mContent.setText(info.getTextFiles().getMessage());
                holder.mContent.setVisibility(View.VISIBLE);
            } else {
                holder.mContent.setText("");
                holder.mContent.setVisibility(View.GONE);
            }

            // The grid shows when there is at least one picture or video; for example 0 pictures
            // and 1 video still show it. Audio files do not count toward this.
            if ((info.getPicFiles().size() + info.getVideoFiles().size()) > 0) {
                holder.case_images.setVisibility(View.VISIBLE);
                picAdapter = new CasesCreatePicAdapter(mContext, mUserId, holder.case_images, info.getPicFiles(), info.getVideoFiles(), info.getAudioFiles(), mDiagnosis_lv, true);
                holder.case_images.setAdapter(picAdapter);
            } else {
                holder.case_images.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Sets the tap handler on a row's delete area. It first slides the row back, when a list was
     * given, and then asks for confirmation in a dialog; 取消 only dismisses it.
     */
    private void deleteCasesItemInfo(final int position, RelativeLayout RelativeLayout, final CasesItemInfo casesItemInfo) {
        RelativeLayout.setOnClickListener(v -> {
            if (mDiagnosis_lv != null) {
                mDiagnosis_lv.slideBack();
            }
            new AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage("确认删除该病例此条目所有信息？")
                    .setPositiveButton("确定", (dialog, which) -> {

                    }).setNegativeButton("取消", null)
                    .show();
        });
    }

    public List<CaseItemBean> getCaseItemList() {
        return caseItemList;
    }

    public void setCaseItemList(List<CaseItemBean> caseItemList) {
        this.caseItemList = caseItemList;
    }

    public List<CasesItemInfo> getCasesItemInfos() {
        return mCasesItemInfos;
    }

    /**
     * Views looked up once per inflated row and cached with setTag.
     */
    class ViewHolder {
        LinearLayout cases_item_layout;
        TextView mTitle;
        HorizontalScrollView audios_horizontal_layout;
        TextView mContent;
        GridView case_images;
        GridView course_disease_audios;
        RelativeLayout mDeleteLayout;
    }

    /**
     * Callback that takes a case entry.
     */
    public interface TextClickListener {
        void onClick(CasesItemInfo info);
    }

    private TextClickListener mTextClickListener;

    public void setTextClickListener(TextClickListener textClickListener) {
        mTextClickListener = textClickListener;
    }
}
