/*
 * Adapts a list of items for a ZhyRecycleView, putting that view's header views before the data
 * rows and its footer views after them. Each data row's view type is its own adapter position, so
 * onCreateViewHolder can map the type back to an item and ask the subclass for that item's layout.
 * Bound data holders are remembered by position, which lets the notifyDataSetChangedPosition
 * methods re-run convert on them directly. For grid layouts, headers and footers are made to fill
 * a whole row.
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

public abstract class RecyclerMoreLayoutBaseAdapter<T> extends RecyclerView.Adapter<RecycleHolder> {

    protected abstract void OnItemClick(RecycleHolder holder, T t, int position);

    public abstract int getLayout(T t,int layoutPosition);

    public abstract void convert(RecycleHolder holder, T t, int layoutPosition);

    private List<T> mData = new ArrayList<T>();
    private Context mContext;
    private final int VIEW_TYPE_NORMAL = -1;
    private ZhyRecycleView mZhyRecycleView;
    /**
     * Last holder bound at each adapter position, headers included; only onBindViewHolder fills
     * it, and only for data rows.
     */
    private Map<Integer, RecycleHolder> mHolderMap =new HashMap<>();

    public List<T> getList() {
        return mData;
    }

    public RecyclerMoreLayoutBaseAdapter(Context context, ZhyRecycleView mZhyRecycleView, List<T> list) {
        mContext = context.getApplicationContext();
        mData = list == null ? new ArrayList<T>() : list;
        this.mZhyRecycleView = mZhyRecycleView;
    }

    @Override
    public int getItemViewType(int position) {

        // Headers report their key, footers the key at their offset past the data, and data rows
        // their position; with 2 headers, 3 items and 1 footer, positions 0-1 give header keys,
        // 2-4 return 2-4, and 5 gives the first footer key.
        if (position < mZhyRecycleView.mHeaderView.size()) {
            return mZhyRecycleView.mHeaderView.keyAt(position);
        } else if (position >= mZhyRecycleView.mHeaderView.size() + mData.size()) {
            return mZhyRecycleView.mFooterView.keyAt(position -
                    mZhyRecycleView.mHeaderView.size() - mData.size());
        }
        return position;
    }

    @Override
    public RecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecycleHolder holder = null;
        if (mZhyRecycleView.mHeaderView.get(viewType) != null) {
            holder = new RecycleHolder(mZhyRecycleView.mHeaderView.get(viewType));
        } else if (mZhyRecycleView.mFooterView.get(viewType) != null) {
            holder = new RecycleHolder(mZhyRecycleView.mFooterView.get(viewType));
        } else {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // viewType equals the data row's adapter position, so subtracting the header count
            // gives the item index, while getLayout receives the adapter position itself as
            // layoutPosition.
            View view=inflater.inflate(getLayout(mData.get(viewType - mZhyRecycleView.getHeaderCount()),viewType),parent, false);
            holder= new RecycleHolder(view);
        }
        return holder;
    }

    /**
     * Takes an adapter position, headers included: with 2 headers, position 3 re-converts the
     * holder last bound there against item 1. A position never bound is ignored.
     */
    public void notifyDataSetChangedPosition(int position){
        if (mHolderMap.get(position) == null) {
            return;
        }
        convert(mHolderMap.get(position),mData.get(position - mZhyRecycleView.mHeaderView.size()),
                position - mZhyRecycleView.mHeaderView.size());
    }

    public void notifyDataSetChangedPositionAll(){
        // Walks only the data range of adapter positions and skips those with no remembered
        // holder.
        for (int i=mZhyRecycleView.mHeaderView.size();i <mData.size() + mZhyRecycleView.mHeaderView.size();i++){
            if (mHolderMap.get(i) == null) {
                continue;
            }
            convert(mHolderMap.get(i),mData.get(i - mZhyRecycleView.mHeaderView.size()),
            i - mZhyRecycleView.mHeaderView.size());
        }
    }

    @Override
    public void onBindViewHolder(RecycleHolder holder, int position) {
        // A data row's view type is its own position, so it passes this check; headers and footers
        // keep the views they were created with.
        if (holder.getItemViewType() == position) {
            mHolderMap.put(position,holder);
            convert(holder, mData.get(position - mZhyRecycleView.mHeaderView.size()),
                    position - mZhyRecycleView.mHeaderView.size());
            // The listener captures this bind's position, so a click reports the item index as it
            // was when the row was bound.
            holder.getItemView().setOnClickListener(view -> OnItemClick(holder, mData.get(position - mZhyRecycleView.mHeaderView.size()),
                    position - mZhyRecycleView.mHeaderView.size()));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + mZhyRecycleView.mHeaderView.size() + mZhyRecycleView.mFooterView.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manger = recyclerView.getLayoutManager();
        if (manger instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manger);
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridManager
                    .getSpanSizeLookup();
            // Wraps the previous lookup so data rows keep their span sizes, or 1 when there was
            // none, while header and footer rows take the recycle view's span count.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                //设置头部和底部占据一行
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (mZhyRecycleView.mHeaderView.get(type) != null) {
                        return mZhyRecycleView.getSpanCount();
                    } else if (mZhyRecycleView.mFooterView.get(type) != null) {
                        return mZhyRecycleView.getSpanCount();
                    }
                    if (spanSizeLookup != null)
                        return spanSizeLookup.getSpanSize(position);
                    return 1;
                }
            });
            gridManager.setSpanCount(gridManager.getSpanCount());
        }
    }
}
