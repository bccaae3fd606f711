// Stand-in for UltimateRecyclerView: only what this app calls; built on AndroidX RecyclerView.
package com.marshalchen.ultimaterecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * An adapter whose list may start with a header view and end with a load-more view, both set by
 * UltimateRecyclerView. Subclasses make and bind the item holders; positions handed to
 * onBindViewHolder do not count the header.
 */
public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_FOOTER = 2;

    protected View customHeaderView;
    protected View customLoadMoreView;
    protected boolean loadMoreEnabled;

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract VH getAdViewHolder(View view);

    public abstract int getAdapterItemCount();

    public abstract long generateHeaderId(int position);

    public abstract VH onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(VH holder, int position);

    /** Holder for the load-more view at the end. */
    public VH newFooterHolder(View view) {
        return getAdViewHolder(view);
    }

    /** Holder for the header view at the start. */
    public VH newHeaderHolder(View view) {
        return getAdViewHolder(view);
    }

    void setCustomHeaderView(View view) {
        customHeaderView = view;
        notifyDataSetChanged();
    }

    public void setCustomLoadMoreView(View view) {
        customLoadMoreView = view;
        notifyDataSetChanged();
    }

    /** The load-more view shown at the end, or null. */
    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    void setLoadMoreEnabled(boolean enabled) {
        if (loadMoreEnabled != enabled) {
            loadMoreEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    private int headerCount() {
        return customHeaderView != null ? 1 : 0;
    }

    private boolean showsFooter() {
        return customLoadMoreView != null && loadMoreEnabled && getAdapterItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + getAdapterItemCount() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (customHeaderView != null && position == 0) return VIEW_TYPE_HEADER;
        if (showsFooter() && position == getItemCount() - 1) return VIEW_TYPE_FOOTER;
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) return orPlain(newHeaderHolder(detach(customHeaderView)), customHeaderView);
        if (viewType == VIEW_TYPE_FOOTER) return orPlain(newFooterHolder(detach(customLoadMoreView)), customLoadMoreView);
        return onCreateViewHolder(parent);
    }

    /** An adapter that builds no holder of its own for the header or the load-more view gets a plain one. */
    @SuppressWarnings("unchecked")
    private VH orPlain(VH holder, View view) {
        return holder != null ? holder : (VH) new UltimateRecyclerviewViewHolder(view);
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        int type = getItemViewType(position);
        if (type != VIEW_TYPE_NORMAL) return;
        int itemPosition = position - headerCount();
        if (holder instanceof UltimateRecyclerviewViewHolder) {
            ((UltimateRecyclerviewViewHolder) holder).position = itemPosition;
        }
        onBindViewHolder(holder, itemPosition);
    }

    /** Moves an item when it is dragged (see SimpleItemTouchHelperCallback). */
    public void onItemMove(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    public void onItemDismiss(int position) {
        notifyItemRemoved(position);
    }

    /** Swaps two entries of the list that backs this adapter. */
    protected <T> void swapPositions(List<T> list, int from, int to) {
        int offset = headerCount();
        if (from - offset >= 0 && to - offset >= 0 && from - offset < list.size() && to - offset < list.size()) {
            Collections.swap(list, from - offset, to - offset);
        }
    }
}
