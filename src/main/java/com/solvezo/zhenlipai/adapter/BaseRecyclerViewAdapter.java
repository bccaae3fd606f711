/*
 * Generic RecyclerView adapter over a caller-supplied list. Subclasses give a layout per view type
 * and bind one item to a BaseRecyclerViewHolder. onCreateViewHolder inflates that layout, hands
 * the current click listener to the new holder, then calls the onViewHolderCreated hook. Binding
 * looks up the item by position, and the payload overload passes both the stored item and a
 * replacement.
 */
package com.solvezo.zhenlipai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    /**
     * The caller's list is kept by reference, so the caller must follow any change to it with a
     * notify call.
     */
    protected List<T> mItems;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public BaseRecyclerViewAdapter(List<T> items) {
        mItems = items;
    }

    /**
     * Returns the layout resource id to inflate for the given view type.
     */
    protected abstract int getViewLayout(int viewType);

    /**
     * Called once per new holder, right after inflation; the default does nothing.
     */
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {

    }

    protected abstract void setBindViewHolder(BaseRecyclerViewHolder holder, T item);

    /**
     * The default ignores the old item and binds only the new one.
     */
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, T olditem, T newItem) {
        setBindViewHolder(holder, newItem);
    }


    /**
     * Holders receive the listener when they are created, so holders built before this call keep
     * whatever listener they were given.
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mItems != null) {
            return mItems.size();
        }
        return 0;
    }

    /**
     * Returns null for an out-of-range position, so setBindViewHolder may receive null.
     */
    protected T getItem(int position) {
        if (position >= 0 && position < mItems.size()) {
            return mItems.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = getViewLayout(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        BaseRecyclerViewHolder baseViewHolder = new BaseRecyclerViewHolder(view, mOnRecyclerViewItemClickListener);
        onViewHolderCreated(baseViewHolder, viewType);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        setBindViewHolder(holder, getItem(position));
    }

    /**
     * A non-null first payload is cast to T and passed with the stored item to the three-argument
     * setBindViewHolder, which by default binds the payload; the cast is unchecked. Without a
     * usable payload the stored item is rebound. The backing list is not updated with the payload.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        T oldItem = getItem(position);
        T item = null;
        if (!payloads.isEmpty()) {
            item = (T) payloads.get(0);
        }
        if (item != null) {
            setBindViewHolder(holder, oldItem, item);
        } else {
            setBindViewHolder(holder, oldItem);
        }
    }
}
