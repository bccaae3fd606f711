/*
 * Binds one row per case item, titling each from mItemNames and showing that item's text, audio
 * and picture/video attachments in nested views. A row whose item id is -1 shows only its title
 * and add button, and every other row shows its body, hiding each attachment section that is
 * empty. Clicking add opens CreateCasesActivity with request code 1, and clicking the text opens
 * CaseTxtActivity with request code 2, both through the hosting Activity, which receives the
 * results. Long-pressing an audio file removes it through CasesBusiness and deletes its stored
 * path.
 */
package com.solvezo.zhenlipai.activity.home.excellent.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.CaseTxtActivity;
import com.solvezo.zhenlipai.activity.home.cases.CreateCasesActivity;
import com.solvezo.zhenlipai.adapter.CaseAudioAdapter;
import com.solvezo.zhenlipai.adapter.CasesPicAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;

import java.util.List;

public class PublishCaseItemAdapter extends BaseAdapter {
    private final List<CasesItemInfo> mCasesItemInfos;
    private final LayoutInflater mInflater;
    /**
     * Titles indexed by position in parallel with mCasesItemInfos, so getView needs at least
     * getCount() entries here.
     */
    private final String[] mItemNames;
    private final String mCaseId;
    /**
     * Passed into each CasesPicAdapter built for a row's image grid.
     */
    private final int userId;
    /**
     * Held as an Activity rather than a Context because both launches use startActivityForResult,
     * and their results arrive in this Activity.
     */
    private final Activity mContext;
    private final CasesBusiness mCasesBusiness;

    public PublishCaseItemAdapter(Activity context, int userId, List<CasesItemInfo> casesItemInfos, String[] itemNames, String caseId, CasesBusiness casesBusiness) {
        this.mContext = context;
        this.userId = userId;
        mCasesItemInfos = casesItemInfos;
        mItemNames = itemNames;
        this.mCaseId = caseId;
        this.mCasesBusiness = casesBusiness;
        mInflater = LayoutInflater.from(context);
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
        // Ids are plain positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final CasesItemInfo info = mCasesItemInfos.get(position);
        // Child views are looked up only when a row is first inflated; a recycled view gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.excellent_publish_case_item, null);
            holder.mTitle = convertView.findViewById(R.id.diagnosis_title_tv);
            holder.add_tv = convertView.findViewById(R.id.add_tv);
            holder.cases_item_layout = convertView.findViewById(R.id.cases_item_layout);
            holder.audios_horizontal_layout = convertView.findViewById(R.id.audios_horizontal_layout);
            holder.mContent = convertView.findViewById(R.id.diagnosis_content_tv);
            //相关影像
            holder.case_images = convertView.findViewById(R.id.course_disease_images);
            //相关声音
            holder.course_disease_audios = convertView.findViewById(R.id.course_disease_audios);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTitle.setText(mItemNames[position]);

        // The listener is reset on every bind, so a recycled row opens the editor for its current
        // position and not the one it was created for.
        holder.add_tv.setOnClickListener(v -> startCreateCaseUI(position));

        // An item id of -1 marks an item not yet added.
        if (info.getItemId() == -1) {
            //未添加病历项
            holder.cases_item_layout.setVisibility(View.GONE);
        } else {
            // Set explicitly because a recycled view may have been hidden by an earlier -1 row.
            holder.cases_item_layout.setVisibility(View.VISIBLE);
            // The text is hidden when there is no text file or its message is exactly empty.
            if (info.getTextFiles() == null || "".equals(info.getTextFiles().getMessage())) {
                //无文字
                holder.mContent.setVisibility(View.GONE);
            } else {
                //有文字
                holder.mContent.setVisibility(View.VISIBLE);
                holder.mContent.setText(info.getTextFiles().getMessage());
                holder.mContent.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, CaseTxtActivity.class);
                    // The text file object itself is sent as an extra, so the editor gets the
                    // item's current text along with the case id.
                    intent.putExtra("fileTxt", info.getTextFiles());
                    intent.putExtra("caseId", mCaseId);
                    // Request code 2 separates the text editor's result from the editor result,
                    // which uses code 1.
                    mContext.startActivityForResult(intent, 2);

                });
            }


            //有声音
            if (info.getAudioFiles().size() > 0) {
                holder.audios_horizontal_layout.setVisibility(View.VISIBLE);
                // A new audio adapter is built on every bind and attached to this row's own audio
                // grid.
                CaseAudioAdapter courseAudioAdapter = new CaseAudioAdapter(mContext, holder.course_disease_audios, info.getAudioFiles(), null);
                courseAudioAdapter.setAudioLongClickListener(file -> {
                    try {
                        // The database record is removed first and the stored path second, so if
                        // deleteF throws, the catch skips DeleteFolder and the file stays on
                        // storage.
                        mCasesBusiness.deleteF(file.getGuid());
                        FileSDcard.DeleteFolder(file.getFilepath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                holder.course_disease_audios.setAdapter(courseAudioAdapter);
            } else {
                holder.audios_horizontal_layout.setVisibility(View.GONE);
            }

            //如果有图片或者视频
            if ((info.getPicFiles().size() + info.getVideoFiles().size()) > 0) {
                //相关影像
                holder.case_images.setVisibility(View.VISIBLE);
                // Pictures and videos share one grid, so an item with 2 pictures and 0 videos
                // gives a sum of 2 and shows it.
                CasesPicAdapter mCasesAddPicAdapter = new CasesPicAdapter(mContext, userId, holder.case_images, info.getPicFiles(), info.getVideoFiles(), null, true);
                holder.case_images.setAdapter(mCasesAddPicAdapter);
            } else {
                holder.case_images.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * 启动病例编辑界面
     */
    private void startCreateCaseUI(int itemIndex) {
        // Opens the editor for the given item index within case mCaseId, with fixed countercheck 2
        // and caseType 1, and its result comes back under request code 1.
        Intent intent = new Intent(mContext, CreateCasesActivity.class);

        intent.putExtra("caseId", mCaseId);
        intent.putExtra("currentItemIndex", itemIndex);
        intent.putExtra("countercheck", 2);
        intent.putExtra("caseType", 1);
        mContext.startActivityForResult(intent, 1);
    }

    /**
     * Caches a row's child views and lives in the row's tag.
     */
    class ViewHolder {
        //病历项
        TextView mTitle;
        //添加按钮
        TextView add_tv;
        //病历项
        LinearLayout cases_item_layout;
        //声音
        HorizontalScrollView audios_horizontal_layout;
        //内容
        TextView mContent;
        //影像
        GridView case_images;
        //声音
        GridView course_disease_audios;

    }
}
