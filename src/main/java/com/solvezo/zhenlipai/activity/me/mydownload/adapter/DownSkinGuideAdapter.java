/*
 * List adapter for downloaded guide documents; each row shows English and Chinese names plus an
 * optional selection checkbox. setisDelete switches between two modes. In normal mode, tapping a
 * row opens the locally stored PDF if the file still exists. In delete mode, tapping toggles the
 * row's id in the inherited seletedIds through checkDelete. Switching modes clears the selection
 * and redraws the list, and rows are recycled through a ViewHolder kept in the view tag.
 */
package com.solvezo.zhenlipai.activity.me.mydownload.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionBaseAdapter;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedGuide;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownSkinGuideAdapter extends MyCollectionBaseAdapter {
    private List<DiseaseRelatedGuide> mlist = new ArrayList<>();

    public DownSkinGuideAdapter(Context context, List<DiseaseRelatedGuide> mlist) {
        this.mInflater = LayoutInflater.from(context);
        this.mlist = mlist;
        this.mContext = context;
    }

    @Override
    public List<String> getSeletedIds() {
        return seletedIds;
    }

    @Override
    public void setisDelete(boolean isDelete) {
        // Clearing first means that entering or leaving delete mode never carries over earlier
        // choices.
        seletedIds.clear();
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id; the guide's own id is used only for selection.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the view's tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.disease_related_guide_item, null);
            holder.content_rl = (RelativeLayout) convertView.findViewById(R.id.content_rl);
            holder.item_checkbox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
            holder.name = (TextView) convertView.findViewById(R.id.download_list_item_name);
            holder.downloads = (TextView) convertView.findViewById(R.id.download_list_item_downloads);
            holder.down = (TextView) convertView.findViewById(R.id.download_list_item_down);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DiseaseRelatedGuide bean = mlist.get(position);
        // The download indicator is hidden for every row before the guide's fields are examined.
        holder.down.setVisibility(View.GONE);//No down icon
        if (null != bean) {
            boolean isEnglishNull = false;
            boolean isChineseNull = false;
            boolean isUrlNull = false;
            // The string "null" or an empty English name counts as missing and hides the name
            // view; a real null is not flagged, so the name view stays visible with no text.
            if ((null != bean.getEnglishName() &&
                    (bean.getEnglishName().equals("null") || bean.getEnglishName().equals("")))) {
                isEnglishNull = true;
            }
            // The Chinese name counts as missing when it is empty or already reads 暂缺.
            if (null != bean.getChineseName() &&
                    (bean.getChineseName().equals("暂缺") || bean.getChineseName().equals(""))) {
                isChineseNull = true;
            }
            if (null != bean.getUrl() && bean.getUrl().equals("")) {
                isUrlNull = true;
            }
            holder.name.setText(bean.getEnglishName());
            holder.downloads.setText(bean.getChineseName());
            // An empty Chinese name puts "暂缺" into the Chinese-name view. The name view is hidden
            // if the English name was flagged as missing.
            if (null != bean.getChineseName() && bean.getChineseName().equals("")) {
                holder.downloads.setText("暂缺");
            }
            if (isEnglishNull) {
                holder.name.setVisibility(View.GONE);
            } else {
                holder.name.setVisibility(View.VISIBLE);
            }
            if (isChineseNull || isUrlNull) {
                holder.down.setVisibility(View.GONE);

            }
        }

        if (!isDelete) {
            holder.item_checkbox.setVisibility(View.GONE);
        } else {
            holder.item_checkbox.setVisibility(View.VISIBLE);

            // The checked state is restored from the selection, because a recycled row would
            // otherwise keep another item's check. The id is matched as a string, so id 42 is
            // looked up as "42".
            holder.item_checkbox.setChecked(seletedIds.contains(bean.getId() + ""));
        }

        final CheckBox box = holder.item_checkbox;
        // The listener is set again on each bind, so it acts on this position's guide and checkbox
        // rather than those the recycled row showed before.
        holder.content_rl.setOnClickListener(v -> {
            if (!isDelete) {
                // 进入详情
                enterDetial(bean);
            } else {
                checkDelete(box, bean.getId() + "");
            }
        });

        return convertView;
    }

    // 进入详情去
    private void enterDetial(final DiseaseRelatedGuide bean) {
        // The local path is checked first, so a file removed outside the app shows the 源文件已被删除
        // notice instead of launching an intent for a missing file.
        File file = new File(bean.getLocalPath());
        if (file.exists()) {
            read(bean.getLocalPath());
        } else {
            Toast.makeText(mContext, "源文件已被删除", Toast.LENGTH_SHORT).show();
        }
    }

    class ViewHolder {
        private CheckBox item_checkbox;
        private RelativeLayout content_rl;
        private TextView name;
        private TextView downloads;
        private TextView down;
    }

    /**
     * 打开pdf
     */
    private void read(String path) {
        try {
            // Any exception while building or starting the PDF viewer intent, such as no activity
            // able to handle it, is caught here and produces the 'no PDF reader' toast instead of
            // crashing.
            Intent intent = OpenFiles.getPdfFileIntent(new File(path));
            mContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
