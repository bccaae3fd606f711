/*
 * A generic list adapter for the UltimateRecyclerView library: a subclass supplies a row layout
 * and a data list, and implements bindView to fill each row. onCreateViewHolder inflates the
 * layout into an MHolder, and onBindViewHolder passes that holder, the item and its adapter
 * position to bindView, then wires a row click to the registered listener. The data list is shared
 * state changed by replaceData, addAll, add and clear, and each of these then calls
 * notifyDataSetChanged. MHolder caches child views by id and offers chainable setters for the
 * usual row widgets. The header hooks return fixed values, so no header rows are built here.
 */
package com.solvezo.library.basepackage;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.library.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseUltimateViewAdapter<T> extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List<T> mData;
    private final int mLayoutRes;

    /**
     * The list is kept by reference, so later changes made through this adapter act on the
     * caller's own list.
     */
    public BaseUltimateViewAdapter(Context context, int mLayoutRes, List<T> data) {
        this.context = context;
        this.mLayoutRes = mLayoutRes;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getAdViewHolder(View view) {
        // Wrapping the view in MHolder keeps the cast in onBindViewHolder valid for these rows
        // too.
        return new MHolder(context, view);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent is passed only so that the row's layout params are read; attachToRoot is
        // false because the RecyclerView attaches the row itself.
        return new MHolder(context, LayoutInflater.from(context.getApplicationContext()).inflate(mLayoutRes, parent, false));
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both the bound item and the clicked position come from getAdapterPosition. The size
        // check skips bindView for any position past the end of the data.
        int adapterPosition = holder.getAdapterPosition();
        if (position < mData.size()) {
            bindView((MHolder) holder, mData.get(adapterPosition), adapterPosition);
        }
        // The position is captured when the row is bound. The listener is read when the click
        // happens, so a listener set after binding still fires.
        holder.itemView.setOnClickListener(v -> {
            if (onRecyclerViewClickListener != null)
                onRecyclerViewClickListener.onRecyclerClick(adapterPosition);
        });

    }

    @Override
    public long generateHeaderId(int i) {
        // Every item gets the same header id.
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    /**
     * 替换数据、替换列表
     *
     * @param data 数据源
     */
    public void replaceData(List<T> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // The items are copied into the existing list instead of swapping the reference, so a list
        // obtained earlier from getData sees the new contents.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 添加数据集合、追加分页
     *
     * @param data 数据源
     */
    public void addAll(List<T> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        // Even when only new items are appended, the whole list is redrawn and rebound.
        notifyDataSetChanged();
    }

    /**
     * 针对当前adapter的添加
     */
    public void add(T data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(data);
        notifyDataSetChanged();
    }

    /**
     * 清空
     */
    public void clear() {
        if (mData != null) mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Called from onBindViewHolder with the holder, the item and its adapter position; subclasses
     * fill the row here.
     */
    public abstract void bindView(MHolder holder, T data, int position);

    private BaseRecyclerViewAdapter.OnRecyclerViewClickListener onRecyclerViewClickListener;

    public void setOnRecyclerViewClickListener(BaseRecyclerViewAdapter.OnRecyclerViewClickListener onRecyclerViewClickListener) {
        this.onRecyclerViewClickListener = onRecyclerViewClickListener;
    }


    public List<T> getData() {
        return mData;
    }

    /**
     * Returns the same list as getData.
     */
    public List<T> getmData() {
        return mData;
    }

    /**
     * This T is separate from the adapter's T and only types the result of getView, so callers can
     * write, for example, TextView tv = holder.getView(id).
     */
    public class MHolder<T extends View> extends UltimateRecyclerviewViewHolder {
        /**
         * Child views keyed by view id, filled lazily by getView.
         */
        private final SparseArray mViews;
        private final Context context;

        public MHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            mViews = new SparseArray();
        }

        public T getView(int viewId) {
            View view = (View) mViews.get(viewId);
            // A cache miss triggers findViewById. A null result is stored but reads back as a
            // miss, so an id that is not in the layout is searched again on every call.
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }

        public int getItemPosition() {
            return position;
        }

        /**
         * 设置文本
         */
        public MHolder setText(int viewId, CharSequence text) {
            View tv = getView(viewId);
            // Views that are not TextViews are skipped silently, and the chain continues.
            if (tv instanceof TextView) {
                ((TextView) tv).setText(text);
            }
            return this;
        }

        /**
         * 设置文本
         */
        public MHolder setTextFromHtml(int viewId, String text) {
            View tv = getView(viewId);
            if (tv instanceof TextView) {
                ((TextView) tv).setText(Html.fromHtml(text));
            }
            return this;
        }

        /**
         * 设置图片资源
         */
        public MHolder setImageResource(int viewId, int resId) {
            View view = getView(viewId);
            // For any view that is not an ImageView, the resource is used as its background
            // instead.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            } else {
                view.setBackgroundResource(resId);
            }
            return this;
        }


        /**
         * 设置图片，根据url
         */
        public MHolder setImageUrl(int viewId, String imageUrl) {
            View view = getView(viewId);
            // The URL is passed to GlideUtils.display, which adds a default placeholder; views
            // that are not ImageViews are left untouched.
            if (view instanceof ImageView) {
                GlideUtils.display(context, (ImageView) view, imageUrl);
            }
            return this;
        }

        /**
         * 设置图片，根据url，和默认图片
         */
        public MHolder setImageUrl(int viewId, String imageUrl, int placeholder) {
            View view = getView(viewId);
            if (view instanceof ImageView) {
                GlideUtils.display(context, (ImageView) view, imageUrl, placeholder);
            }
            return this;
        }

        /**
         * 设置点击监听
         */
        public MHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            // Unlike the text and image setters, this one and the next two do not check the view.
            // When getView returns null, the call throws a NullPointerException.
            view.setOnClickListener(listener);
            return this;
        }

        public MHolder setVisibility(int viewId, int visibility) {
            View view = getView(viewId);
            view.setVisibility(visibility);
            return this;
        }

        public MHolder setTag(int viewId, Object tag) {
            View view = getView(viewId);
            view.setTag(tag);
            return this;
        }
    }
}
