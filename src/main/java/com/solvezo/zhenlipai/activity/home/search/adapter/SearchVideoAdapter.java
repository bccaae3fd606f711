/*
 * Shows medical video search results as a list of names, one Medicalvideo per row.
 * search_video_item is inflated only when no recycled view is given; otherwise the ViewHolder
 * stored in the view's tag is reused.
 */
package com.solvezo.zhenlipai.activity.home.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;

import java.util.List;

public class SearchVideoAdapter extends SearchBaseAdapter {

    private Context mContext;

    public SearchVideoAdapter(Context context, List video) {
        this.mContext = context;
        this.searchList = video;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SearchVideoAdapter.ViewHolder vHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.search_video_item, null);
            vHolder = new SearchVideoAdapter.ViewHolder();
            vHolder.tx1 = (TextView) view.findViewById(R.id.tx1);
            view.setTag(vHolder);
        } else {
            vHolder = (SearchVideoAdapter.ViewHolder) view.getTag();
        }
        // The item is read after the holder is resolved, so a recycled row is simply overwritten
        // with this position's video name. An element that is not a Medicalvideo throws
        // ClassCastException.
        Medicalvideo video = (Medicalvideo) searchList.get(position);
        vHolder.tx1.setText(video.getVideoName());

        return view;
    }

    private static class ViewHolder {
        TextView tx1;
    }
}
