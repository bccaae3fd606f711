/*
 * Binds each TagBean's name into the tv view of its row. The row's delete view removes the
 * holder's item position from getmData() and then calls notifyDataSetChanged, so the list redraws
 * without that tag.
 */
package com.solvezo.zhenlipai.activity.home.yitunew.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.yitu.bean.TagBean;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class YituNewEditTagAdapter extends MyBaseAdapter<TagBean> {
    public YituNewEditTagAdapter(int mLayoutRes, List<TagBean> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, TagBean obj) {
        holder.setText(R.id.tv, obj.getTagName());
        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getmData().remove(holder.getItemPosition());
                notifyDataSetChanged();
            }
        });
    }
}
