/*
 * Shows a case's entries read-only in a list. The title of each row comes from mCurrentItems at
 * the same position. An entry whose itemId is -1 keeps its title but hides its body. Any other
 * entry shows its text, which forwards taps to a TextClickListener, a row of audio clips through
 * CaseAudioAdapter, and a grid of pictures and videos through CasesPicAdapter. Long-pressing an
 * audio clip deletes its record through CasesBusiness and then its local folder.
 */
package com.solvezo.zhenlipai.activity.home.myCase.adapter;

import android.app.Activity;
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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.CaseAudioAdapter;
import com.solvezo.zhenlipai.adapter.CasesPicAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.widget.SlideListView;

import java.util.List;

public class CaseItemInfoAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private Activity mActivity;
    private List<CasesItemInfo> mCasesItemInfos;
    /**
     * Count of entries whose itemId is not -1, taken once in the constructor.
     */
    private int dataCount = 0;
    private SlideListView mDiagnosis_lv;
    private CasesBusiness mCasesBusiness;
    private String mCaseId;
    private CasesPicAdapter picAdapter;
    private int mUserId;
    /**
     * Row titles indexed by position; the array must have at least as many entries as the entry
     * list.
     */
    private String[] mCurrentItems;

    /**
     * The context must be an Activity and the entry list non-null; the titles array is kept as
     * given.
     */
    public CaseItemInfoAdapter(Context context, List<CasesItemInfo> mCasesItemInfos,String[] mCurrentItems, CasesBusiness mCasesBusiness, String CaseId, SlideListView diagnosis_lv, int mUserId) {
        mContext = context;
        this.mUserId = mUserId;
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(context);
        this.mCasesItemInfos = mCasesItemInfos;
        for (CasesItemInfo mCasesItemInfo : mCasesItemInfos) {
            if (mCasesItemInfo.getItemId() != -1) {
                dataCount++;
            }
        }
        this.mCasesBusiness = mCasesBusiness;
        this.mCaseId = CaseId;
        this.mDiagnosis_lv = diagnosis_lv;
        this.mCurrentItems=mCurrentItems;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CasesItemInfo info = mCasesItemInfos.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.case_detialitem_info, null);
            holder.mTitle = convertView.findViewById(R.id.diagnosis_title_tv);
            holder.cases_item_layout = convertView.findViewById(R.id.cases_item_layout);
            holder.audios_horizontal_layout = convertView.findViewById(R.id.audios_horizontal_layout);
            holder.mContent = convertView.findViewById(R.id.diagnosis_content_tv);
            holder.case_images = convertView.findViewById(R.id.course_disease_images);
            holder.course_disease_audios = convertView.findViewById(R.id.course_disease_audios);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title is set before the placeholder check, so placeholder rows show their title too.
        // A short array throws ArrayIndexOutOfBoundsException here.
        holder.mTitle.setText(mCurrentItems[position]);
        if (info.getItemId() == -1) {
            holder.cases_item_layout.setVisibility(View.GONE);
        } else {
            holder.cases_item_layout.setVisibility(View.VISIBLE);
            // A message of exactly "" counts as no text and hides the content view.
            if (info.getTextFiles() != null && !"".equals(info.getTextFiles().getMessage())) {
                holder.mContent.setVisibility(View.VISIBLE);
                holder.mContent.setText(info.getTextFiles().getMessage());
                // The listener field is read at tap time, so a listener set after this row was
                // bound is still used.
                holder.mContent.setOnClickListener(v -> {
                    if (null != mTextClickListener)
                        mTextClickListener.onClick(info);
                });
            } else {
                holder.mContent.setVisibility(View.GONE);
            }
            // The audio row is hidden when there are no audio files; otherwise a new
            // CaseAudioAdapter is built for each bind.
            if (info.getAudioFiles().size() <= 0) {
                holder.audios_horizontal_layout.setVisibility(View.GONE);
            } else {
                holder.audios_horizontal_layout.setVisibility(View.VISIBLE);
                CaseAudioAdapter adapter = new CaseAudioAdapter(mContext, holder.course_disease_audios, info.getAudioFiles(), mDiagnosis_lv);
                // Deletes the clip's record by guid and then its folder by file path. If the first
                // step throws, the second is skipped and the error is only printed.
                adapter.setAudioLongClickListener(files -> {
                    try {
                        mCasesBusiness.deleteF(files.getGuid());
                        FileSDcard.DeleteFolder(files.getFilepath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                holder.course_disease_audios.setAdapter(adapter);
            }

            // The grid shows when there is at least one picture or video; audio clips do not
            // count.
            if ((info.getPicFiles().size() + info.getVideoFiles().size()) > 0) {
                holder.case_images.setVisibility(View.VISIBLE);
                picAdapter = new CasesPicAdapter(mContext, mUserId, holder.case_images, info.getPicFiles(), info.getVideoFiles(), mDiagnosis_lv, true);
                holder.case_images.setAdapter(picAdapter);
            } else {
                holder.case_images.setVisibility(View.GONE);
            }
        }
        return convertView;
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
        TextView add;
    }

    /**
     * Receives the entry whose text was tapped.
     */
    public interface TextClickListener {
        void onClick(CasesItemInfo info);
    }

    private TextClickListener mTextClickListener;

    /**
     * May be null; a tap then does nothing.
     */
    public void setTextClickListener(TextClickListener textClickListener) {
        mTextClickListener = textClickListener;
    }
}
