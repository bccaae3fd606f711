/*
 * Binds each selected tag's name into a row whose delete button removes that tag from the
 * adapter's data list and redraws.
 */
package com.solvezo.yitu.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.yitu.bean.TagBean;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class SelectTagAdapter extends MyBaseAdapter<TagBean> {
    public SelectTagAdapter(int mLayoutRes, List<TagBean> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, TagBean obj) {
        holder.setText(R.id.tv, obj.getTagName());
        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {

                VdsAgent.onClick(this, v);
                // The position comes from the holder when the button is tapped, not from when the
                // row was bound, so rows shifted by earlier deletes remove the right entry.
                getmData().remove(holder.getItemPosition());
                notifyDataSetChanged();
            }
        });
    }
}
