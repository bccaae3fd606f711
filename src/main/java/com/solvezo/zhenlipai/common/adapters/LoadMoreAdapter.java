/*
 * Wraps another RecyclerView adapter and appends one footer row after its items whenever it has at
 * least one. Positions below the wrapped count go to the inner adapter for types, ids, holders,
 * binding and recycling; the last position is a DefaultFooterView holder that is never bound. Data
 * observers are registered on both adapters, so inner change notifications reach the RecyclerView
 * directly.
 */
package com.solvezo.zhenlipai.common.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.common.adapters.loadmore.DefaultFooterView;

import java.util.List;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Inner item positions equal outer positions, because the footer is always last.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    public LoadMoreAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        mAdapter = adapter;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
        mAdapter.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        final int count = mAdapter.getItemCount();
        // The footer position has no inner id, so its own position is used, e.g. 5 when the inner
        // adapter holds 5 items.
        if (count > 0 && position < count) {
            return mAdapter.getItemId(position);
        }else{
            return position;
        }
    }

    /**
     * Footer holders were made here and go to the base class; all others belong to the inner
     * adapter.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if(holder instanceof FooterViewHolder)
            super.onViewRecycled(holder);
        else
            mAdapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        if(holder instanceof FooterViewHolder)
             return super.onFailedToRecycleView(holder);
        else
            return mAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if(holder instanceof FooterViewHolder)
            super.onViewAttachedToWindow(holder);
        else
            mAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if(holder instanceof FooterViewHolder)
            super.onViewDetachedFromWindow(holder);
        else
            mAdapter.onViewDetachedFromWindow(holder);
    }

    /**
     * Registering on the inner adapter lets its notify calls reach the RecyclerView without being
     * relayed by this wrapper.
     */
    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        mAdapter.registerAdapterDataObserver(observer);
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        mAdapter.unregisterAdapterDataObserver(observer);
        super.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView);
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == VIEW_TYPE_FOOTER){
            // The footer view is fixed and built fresh for each footer holder.
            return new FooterViewHolder(new DefaultFooterView(parent.getContext()));
        }else {
            return mAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Footers have nothing to bind.
        if(!(holder instanceof FooterViewHolder))
            mAdapter.onBindViewHolder(holder, position, payloads);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(!(holder instanceof FooterViewHolder))
            mAdapter.onBindViewHolder(holder, position);
    }

    /**
     * Inner view types must not use this value, or their rows would be built as footers.
     */
    private static final int VIEW_TYPE_FOOTER = 9321;

    @Override
    public int getItemViewType(int position) {
        final int count = mAdapter.getItemCount();
        // With an empty inner adapter there are no rows, so the 0 returned below is only a
        // default.
        if (count > 0) {
            if (position >= count) {
                return VIEW_TYPE_FOOTER;
            } else {
                return mAdapter.getItemViewType(position);
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        final int count = mAdapter.getItemCount();
        // Example: 5 inner items give 6 rows, and row 5 is the footer; 0 items give 0 rows and no
        // footer.
        if(count > 0){
            return count + 1;
        }
        return count;
    }

    /**
     * Marker type that separates footers from the inner adapter's holders.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder{
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
