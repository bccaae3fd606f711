/*
 * Renders one guide search result per list row and reuses row views through a ViewHolder kept as
 * the view's tag. Each GuideV2 shows its name, a source line chosen by its classify code, the part
 * of its creation time before the first space, and a download count.
 */
package com.solvezo.zhenlipai.activity.home.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.GuideV2;

import java.util.List;

public class SearchGuideAdapter extends SearchBaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Stores the raw list in the inherited searchList. getView casts each element to GuideV2, so
     * the list must hold only GuideV2 objects.
     */
    public SearchGuideAdapter(Context context, List guideList) {
        this.searchList = guideList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GuideV2 guide = (GuideV2) searchList.get(position);

        ViewHolder vh = null;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // four TextViews are cached in the tag. Otherwise the cached holder is reused and every
        // field is overwritten below.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.search_guide_item, null);
            vh.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            vh.press_tv = (TextView) convertView.findViewById(R.id.press_tv);
            vh.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            vh.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.name_tv.setText(guide.getGuideName());
        classifyBuild(vh, guide);
        showTimeStr(vh.time_tv, guide);
        vh.num_tv.setText(guide.getLoadNum() + "人下载");
        return convertView;
    }

    private void showTimeStr(TextView time_tv, GuideV2 guide) {
        // Keeps the text before the first space, so "x y" shows as "x". If the string starts with
        // a space, the first piece is empty and the whole creation time is shown instead.
        String[] s = guide.getCreateTime().split(" ");
        String time = s[0];
        if (!TextUtils.isEmpty(time)) {
            time_tv.setText("发布时间:" + time);
        } else {
            time_tv.setText("发布时间:" + guide.getCreateTime());
        }
    }

    private void classifyBuild(ViewHolder vh, GuideV2 guide) {
        int guideClassify = guide.getGuideClassify();
        // Code 0 shows the publisher, and 1 and 2 both show the author. Any other code sets
        // nothing, so press_tv keeps whatever text the row already had.
        switch (guideClassify) {
            case 0://出版社
                vh.press_tv.setText(guide.getGuidePress());
                break;
            case 1:
                vh.press_tv.setText(guide.getGuideAuthor());
                break;
            case 2:
                vh.press_tv.setText(guide.getGuideAuthor());
                break;
        }
    }

    private final class ViewHolder {
        TextView name_tv;
        TextView press_tv;
        TextView time_tv;
        TextView num_tv;
    }
}
