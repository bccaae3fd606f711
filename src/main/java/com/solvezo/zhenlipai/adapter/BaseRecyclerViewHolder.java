/*
 * ViewHolder that caches child views by id in a SparseArray and forwards item clicks to an
 * OnRecyclerViewItemClickListener with the adapter position.
 */
package com.solvezo.zhenlipai.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected SparseArray<View> mViewHolder = new SparseArray<>();
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public BaseRecyclerViewHolder(View itemView, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        super(itemView);
        mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        // The row click handler is attached only when a listener is given.
        if (mOnRecyclerViewItemClickListener != null) {
            itemView.setOnClickListener(this);
        }
    }


    /**
     * The first lookup for an id uses findViewById and caches a non-null result. An id that is not
     * found returns null and is searched again on every call.
     */
    public View getView(int viewId) {
        View view = mViewHolder.get(viewId);
        if (view == null) {
            try {
                view = itemView.findViewById(viewId);
                if (view != null) {
                    mViewHolder.put(viewId, view);
                }
            } catch (Exception e) {

            }
        }
        return view;
    }

    public void setText(int viewId, String text) {
        View view = getView(viewId);
        // A view that is not a TextView is left unchanged.
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnRecyclerViewItemClickListener != null) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the holder's
            // position is unknown; that value is passed on as is.
            int position = getAdapterPosition();
            mOnRecyclerViewItemClickListener.onRecyclerViewItemClick(position);
        }
    }
}
