/*
 * Shows each image URL in the list and, on a tap, opens ForumPicDetailActivity with that one URL,
 * trimmed, as a single-element list under the "fourmPicPath" extra.
 */
package com.solvezo.zhenlipai.activity.home.daily.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class DailyAImgAdapter extends MyBaseAdapter<String> {

    /**
     * Takes a raw List, but items are bound as String, so every element must be a String.
     */
    public DailyAImgAdapter(int mLayoutRes, List mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, final String obj) {
        holder.setImageUrl(R.id.img, obj);
        holder.getView(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                intent.setClass(context, ForumPicDetailActivity.class);
                ArrayList<String> s = new ArrayList<String>();
                // Only the tapped image is sent; the viewer gets none of the other images in this
                // grid.
                s.add(obj.trim());
                intent.putStringArrayListExtra("fourmPicPath", s);
                context.startActivity(intent);
            }
        });
    }
}
