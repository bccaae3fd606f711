/*
 * A base adapter that lays out rows as headers, then data items, then footers, taking the header
 * and footer views from the ZhyRecycleView it is given. Positions map to data indices by
 * subtracting the header count. Subclasses fill normal rows in convert and handle taps in
 * OnItemClick. Bound normal holders are remembered by position, so a single row or all bound rows
 * can be redrawn without a full notify. In a grid, headers and footers span a whole row.
 */
package com.zhy.zhyutil.view.recycleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.zhyutil.view.recycleview.ZhyRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecycleView的基础Adapter
 */
public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<RecycleHolder> {
    private int mLayoutId;


    private List<T> mData = new ArrayList<>();

    private Context mContext;

    private ZhyRecycleView mZhyRecycleView;

    /**
     * The type for data rows. It is negative, so it never clashes with header or footer keys,
     * which start at 100000.
     */
    private final int VIEW_TYPE_NORMAL = -1;

    /**
     * 大于0时作为固定的条目总数,否则按数据、头部和脚部计算
     */
    private int mMaxSize = 0;


    public RecyclerBaseAdapter(Context context, ZhyRecycleView zhyRecycleView, List<T> dataList, int itemLayoutId) {
        this.mContext = context.getApplicationContext();
        // The list is kept as given, not copied, so changes the caller makes show up in the
        // counts.
        this.mData = dataList;
        this.mLayoutId = itemLayoutId;
        mZhyRecycleView = zhyRecycleView;
    }

    @Override
    public RecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type that matches a header or footer key returns a holder around that stored
        // view; any other type inflates a new item row.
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
        // Example with 2 headers, 5 items and 1 footer: positions 0-1 give header keys, positions
        // 2-6 give -1, and position 7 gives keyAt(7 - 2 - 5), which is keyAt(0) of the footers.
        if (position < mZhyRecycleView.mHeaderView.size()) {
            return mZhyRecycleView.mHeaderView.keyAt(position);
        }
        if (position >= mZhyRecycleView.mHeaderView.size() + mData.size()) {
            return mZhyRecycleView.mFooterView.keyAt(position - mZhyRecycleView.mHeaderView.size() - mData.size());
        }
        return VIEW_TYPE_NORMAL;
    }

    /**
     * Holds the last holder bound at each adapter position. Entries are never removed, so a holder
     * may since have moved, and the redraw methods check for that.
     */
    private Map<Integer, RecycleHolder> mHolderMap=new HashMap<>();

    /**
     * 主要用于单独刷新某一行时使用
     * @param position
     */
    public void notifyDataSetChangedPosition(int position) {
        // position includes headers and is turned into a data index. A position with no holder
        // currently bound there is skipped.
        RecycleHolder holder = mHolderMap.get(position);
        if (holder == null || holder.getAdapterPosition() != position) {
            return;
        }
        // For example, with 2 headers, position 5 redraws data item 3.
        convert(holder,mData.get(position - mZhyRecycleView.mHeaderView.size()),position - mZhyRecycleView.mHeaderView.size());
    }

    /**
     * 刷新所有列表的数据
     */
    public void notifyDataSetChangedPositionAll(){
        // Walks every data index, offset by the header count. Rows with no holder still at that
        // position are skipped, so only bound rows are redrawn.
        for (int i=0;i<mData.size();i++){
            RecycleHolder holder = mHolderMap.get(i + mZhyRecycleView.mHeaderView.size());
            if (holder == null || holder.getAdapterPosition() != i + mZhyRecycleView.mHeaderView.size()) {
                continue;
            }
            convert(holder,mData.get(i),i);
        }
    }

    @Override
    public void onBindViewHolder(final RecycleHolder holder, int position) {
        // Header and footer holders need no binding, because they wrap views the caller has
        // already built.
        if (holder.getItemViewType() == VIEW_TYPE_NORMAL) {
            mHolderMap.put(position,holder);
            convert(holder, mData.get(position - mZhyRecycleView.mHeaderView.size()), position - mZhyRecycleView.mHeaderView.size());
            // The click handler reads the holder's current position, and rebinding replaces
            // the listener.
            holder.getItemView().setOnClickListener(v -> {
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                OnItemClick(holder, mData.get(current - mZhyRecycleView.mHeaderView.size()), current - mZhyRecycleView.mHeaderView.size());
            });
        }
    }


    @Override
    public int getItemCount() {
        // A positive mMaxSize replaces the computed count. For example, 3 items, 1 header and 1
        // footer give 5, while a set mMaxSize gives exactly that value.
        return mMaxSize<=0 ? mData.size() + mZhyRecycleView.mHeaderView.size() + mZhyRecycleView.mFooterView.size():mMaxSize;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        // Only grid layouts need a span lookup. Any earlier lookup is wrapped, and it still
        // decides the spans of normal rows.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup =
                    gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    //对头部和脚部的设置占满行
                    if (mZhyRecycleView.mHeaderView.get(type) != null) {
                        // Header and footer rows take the view's full gridLineNum as their span.
                        return mZhyRecycleView.getSpanCount();
                    }
                    if (mZhyRecycleView.mFooterView.get(type) != null) {
                        return mZhyRecycleView.getSpanCount();
                    }
                    if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(position);
                    }
                    return 1;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }


    public abstract void convert(RecycleHolder holder, T data, int position);

    protected abstract void OnItemClick(RecycleHolder recycleHolder, T data, int position);

    public List<T> getList() {
        return mData;
    }


    //手动设置条目总数
    public void setMaxSize(int i) {
        // A value of 0 or less returns the adapter to the computed count.
        mMaxSize=i;
    }
}
