/*
 * A simpler header and footer adapter. It keeps the same row order of headers, data and footers
 * from a ZhyRecycleView, the same view types and the same grid span rule. It has no item click
 * callback, no holder map and no fixed item count. Subclasses fill data rows in convert, which
 * receives the data index.
 */
package com.zhy.zhyutil.view.recycleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.zhyutil.view.recycleview.ZhyRecycleView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerBaseAdapter1<T> extends RecyclerView.Adapter<RecycleHolder> {
    private int mLayoutId;


    private List<T> mData=new ArrayList<>();

    private Context mContext;

    private ZhyRecycleView mZhyRecycleView;

    /**
     * Data rows use -1, which keeps them apart from header keys starting at 100000 and footer keys
     * starting at 200000.
     */
    private final int VIEW_TYPE_NORMAL = -1;

    public RecyclerBaseAdapter1(Context context, ZhyRecycleView zhyRecycleView, List<T> dataList, int itemLayoutId) {
        this.mContext = context.getApplicationContext();
        this.mData=dataList;
        this.mLayoutId = itemLayoutId;
        mZhyRecycleView=zhyRecycleView;
    }

    @Override
    public RecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header or footer key wraps the caller's stored view; any other type inflates the item
        // layout with the application context.
        if (mZhyRecycleView.mHeaderView.get(viewType) != null) {

            return new RecycleHolder(mZhyRecycleView.mHeaderView.get(viewType));
        }
        if (mZhyRecycleView.mFooterView.get(viewType) != null) {

            return new RecycleHolder(mZhyRecycleView.mFooterView.get(viewType));
        }
        return new RecycleHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }


    @Override
    public int getItemViewType(int position) {
        // Headers come first in key order, and footers follow the last data row. For example, 1
        // header and 3 items put position 4 at footer keyAt(0).
        if (position < mZhyRecycleView.mHeaderView.size()) {
            return mZhyRecycleView.mHeaderView.keyAt(position);
        }
        if (position >= mZhyRecycleView.mHeaderView.size() + mData.size()) {
            return mZhyRecycleView.mFooterView.keyAt(position - mZhyRecycleView.mHeaderView.size() - mData.size());
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(final RecycleHolder holder, int position) {
        // The index comes from the holder's adapter position rather than the position argument,
        // minus the header count to reach the data list.
        final int positions = holder.getAdapterPosition();
        // Header and footer rows are not bound, because their views are already filled.
        if (holder.getItemViewType() == VIEW_TYPE_NORMAL) {

            convert(holder, mData.get(positions - mZhyRecycleView.mHeaderView.size()),positions - mZhyRecycleView.mHeaderView.size());

        }
    }


    @Override
    public int getItemCount() {
        // The total is the data count plus the header and footer counts, read from the view each
        // time.
        return mData.size() + mZhyRecycleView.mHeaderView.size() + mZhyRecycleView.mFooterView.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        // For grids, the existing span lookup is wrapped, so it still sizes data rows while
        // headers and footers span gridLineNum columns.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup=
                    gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    //对头部和脚部的设置占满行
                    if (mZhyRecycleView.mHeaderView.get(type) != null) {
                        return mZhyRecycleView.getSpanCount();
                    }
                    if (mZhyRecycleView.mFooterView.get(type) != null) {
                        return mZhyRecycleView.getSpanCount();
                    }
                    if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(position);
                    }
                    // Without an earlier lookup, each data row takes one span.
                    return 1;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    /**
     * Here position is the data index, not the adapter position.
     */
    public abstract void convert(RecycleHolder holder, T data,int position);

    public  List<T> getList() {
        // Returns the same list that was passed to the constructor, not a copy.
        return mData;
    }
}
