/*
 * Adapts a list of T to a RecyclerView with one row layout. onCreateViewHolder inflates mLayoutRes
 * into a BaseViewHolder. onBindViewHolder records the position, hands the holder and the item at
 * that position to the subclass's setBindViewHolder, then wires row tap and long press to the one
 * registered listener. mData is shared by counting, fetching and the mutators, each of which ends
 * with notifyDataSetChanged; the adding ones create an ArrayList first when mData is null.
 */
package com.solvezo.library.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.library.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout RecyclerView adapter: every row inflates mLayoutRes, subclasses fill it in
 * setBindViewHolder, and a row tap is reported with its position.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created.
     */
    protected Context context;
    protected List<T> mData;
    protected int mLayoutRes;
    private OnRecyclerViewClickListener onRecyclerViewClickListener;

    public BaseRecyclerViewAdapter(int mLayoutRes, List<T> mData) {
        this.mLayoutRes = mLayoutRes;
        this.mData = mData;
    }

    public abstract void setBindViewHolder(BaseViewHolder holder, T item);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot is false: RecyclerView attaches the row itself, while parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(mLayoutRes, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Position at bind time only. The click handlers below read getAdapterPosition at tap time
        // instead, which follows later moves.
        holder.position = position;
        setBindViewHolder(holder, mData.get(position));
        // Listeners are set on every bind and read the field at tap time, so a listener registered
        // after binding still gets taps.
        holder.itemView.setOnClickListener(v -> {
            if (onRecyclerViewClickListener != null) {
                onRecyclerViewClickListener.onRecyclerClick(holder.getAdapterPosition());
            }
        });
        // Returns false when no listener is set, so the long press is not consumed and the view's
        // default handling continues.
        holder.itemView.setOnLongClickListener(v -> onRecyclerViewClickListener != null
                && onRecyclerViewClickListener.onRecyclerLongClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound before data arrives.
        return mData != null ? mData.size() : 0;
    }

    public T getItem(int position) {
        // No null or range check: position must be below getItemCount().
        return mData.get(position);
    }

    public List<T> getmData() {
        return mData;
    }

    /**
     * Same live list as getmData, not a copy.
     */
    public List<T> getData() {
        return mData;
    }

    public void setmData(List<T> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * 替换数据
     */
    public void replaceData(List<T> data) {
        // mData stays the same object and is refilled, so a list obtained earlier from getData
        // sees the new contents.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // When data is mData itself, clearing first would empty both, so only the redraw happens.
        // A null data leaves the list empty. Example: mData [a, b] and data [c] leave mData as
        // [c].
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void addAll(List<T> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // data must not be null; an empty list still triggers a redraw.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void add(T data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(data);
        notifyDataSetChanged();
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewClickListener(OnRecyclerViewClickListener onRecyclerViewClickListener) {
        this.onRecyclerViewClickListener = onRecyclerViewClickListener;
    }

    /**
     * Both positions come from getAdapterPosition at tap time and can be RecyclerView.NO_POSITION
     * (-1) when the row has no current adapter position.
     */
    public interface OnRecyclerViewClickListener {
        void onRecyclerClick(int position);

        /** Returns true when the long click was handled. */
        boolean onRecyclerLongClick(int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();
        /**
         * Written by onBindViewHolder and read through getItemPosition.
         */
        private int position;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                // A missing id stores null, so that id is searched again on the next call.
                mViews.put(viewId, view);
            }
            return (V) view;
        }

        public int getItemPosition() {
            return position;
        }

        public BaseViewHolder setText(int viewId, CharSequence text) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public BaseViewHolder setImageResource(int viewId, int resId) {
            View view = getView(viewId);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            } else {
                // A view that is not an ImageView gets the drawable as its background.
                view.setBackgroundResource(resId);
            }
            return this;
        }

        public BaseViewHolder setImageUrl(int viewId, String imageUrl) {
            View view = getView(viewId);
            if (view instanceof ImageView) {
                // Uses the row view's context, so this holder needs no context of its own.
                GlideUtils.display(itemView.getContext(), (ImageView) view, imageUrl);
            }
            return this;
        }

        public BaseViewHolder setImageUrl(int viewId, String imageUrl, int placeholder) {
            View view = getView(viewId);
            if (view instanceof ImageView) {
                GlideUtils.display(itemView.getContext(), (ImageView) view, imageUrl, placeholder);
            }
            return this;
        }

        public BaseViewHolder setVisibility(int viewId, int visibility) {
            getView(viewId).setVisibility(visibility);
            return this;
        }

        public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            getView(viewId).setOnClickListener(listener);
            return this;
        }
    }
}
