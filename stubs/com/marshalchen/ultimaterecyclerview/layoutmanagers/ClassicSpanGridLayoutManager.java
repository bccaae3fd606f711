// Stand-in for UltimateRecyclerView: only what this app calls; built on AndroidX RecyclerView.
package com.marshalchen.ultimaterecyclerview.layoutmanagers;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

/** A grid in which the adapter's header and load-more rows take the whole width. */
public class ClassicSpanGridLayoutManager extends GridLayoutManager {
    public ClassicSpanGridLayoutManager(Context context, final int spanCount, final UltimateViewAdapter<?> adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == UltimateViewAdapter.VIEW_TYPE_NORMAL ? 1 : spanCount;
            }
        });
    }
}
