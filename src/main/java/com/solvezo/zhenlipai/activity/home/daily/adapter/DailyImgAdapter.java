/*
 * Shows one image per list item from a URL string, and opens that image in ForumPicDetailActivity
 * when it is tapped.
 */
package com.solvezo.zhenlipai.activity.home.daily.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class DailyImgAdapter extends MyBaseAdapter<String> {

    public DailyImgAdapter(int mLayoutRes, List<String> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, final String obj) {
        // The URL is trimmed here and again in the click extra, so surrounding whitespace in the
        // data reaches neither the loader nor the viewer.
        GlideUtils.display(context, (ImageView) holder.getView(R.id.img), obj.trim());
        holder.getView(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the instrumentation agent before handling it.
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                ArrayList<String> s = new ArrayList<>();
                s.add(obj.trim());
                // The viewer reads a list of paths under "fourmPicPath"; this passes a one-item
                // list holding only the tapped image.
                intent.putStringArrayListExtra("fourmPicPath", s);
                context.startActivity(intent);
            }
        });
    }
}
