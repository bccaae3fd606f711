/*
 * Backs a grid of case pictures. Each cell loads its picture's site through GlideUtils and labels
 * any picture whose status is not "1" with a supplement number. Tapping a cell opens
 * ForumPicDetailActivity with the site of every picture in list order.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.caselib.paycase.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureLogInfo;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowPicGridAdapter extends BaseAdapter {
    private final Context mcontext;
    /**
     * Held by reference, not copied, so the caller's later edits to this list show up the next
     * time the grid redraws; getCount is simply its size.
     */
    private List<pictureLogInfo> allpics;

    /**
     * Rebuilt on every getView call from the site of every picture, in list order. One instance is
     * shared by all click listeners, so any tap sends the list as it was last rebuilt. It is
     * created as an ArrayList, which is what lets the cast in the listener succeed.
     */
    private final List<String> beans = new ArrayList<>();

    public ShowPicGridAdapter(Context context, List<pictureLogInfo> zlbackupList) {
        mcontext = context;
        this.allpics = zlbackupList;
    }

    @Override
    public int getCount() {
        return allpics.size();
    }

    @Override
    public Object getItem(int position) {
        return allpics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HoderView hoderView;
        // Holder reuse: a new cell is inflated and its two views are cached in the tag, and a
        // recycled cell gets them back from the tag.
        if (view == null) {
            hoderView = new HoderView();
            view = LayoutInflater.from(mcontext).inflate(R.layout.topic_gridview_image_item, parent, false);
            hoderView.forumImg = (ImageView) view.findViewById(R.id.item_grida_image);
            hoderView.imgNum = (TextView) view.findViewById(R.id.essay_images_numtv);
            view.setTag(hoderView);
        } else {
            hoderView = (HoderView) view.getTag();
        }

        // Pictures added by a supplement show the supplement number
        if (!allpics.get(position).getPic_status().equals("1")) {
            // The status is parsed as an integer, so it must hold digits: "3" shows 补充2 and "2"
            // shows 补充1. A null status fails on the equals call above.
            hoderView.imgNum.setVisibility(View.VISIBLE);
            hoderView.imgNum.setText("补充" + (Integer.parseInt(allpics.get(position).getPic_status()) - 1));
        } else {
            // Hidden for status "1" so that a recycled cell does not keep the label of another
            // picture.
            hoderView.imgNum.setVisibility(View.GONE);
        }

        beans.clear();
        for (int i = 0; i < allpics.size(); i++) {
            String site = allpics.get(i).getSite();
            beans.add(site);
        }
        // Each cell loads only its own picture; the full list is only for the detail screen.
        GlideUtils.display(mcontext, hoderView.forumImg, allpics.get(position).getSite());
        // A new listener replaces the old one on each bind. Only the whole path list is sent, not
        // the tapped position.
        hoderView.forumImg.setOnClickListener((View viewclick) -> {
            Intent intent = new Intent(mcontext, ForumPicDetailActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mcontext is not an Activity,
            // such as an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) beans);
            mcontext.startActivity(intent);
        });
        return view;
    }


    class HoderView {
        ImageView forumImg;
        TextView imgNum;

    }
}
