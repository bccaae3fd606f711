/*
 * Adapts a list of T to an AdapterView with one row layout. getView asks ViewHolder.bind to reuse
 * the holder kept in a recycled row's tag or to inflate a fresh row, then passes the holder and
 * the item at that position to the subclass's bindView. The list in mData is shared by counting,
 * fetching and the mutators, each of which ends with notifyDataSetChanged so the view redraws. The
 * adding mutators first create an ArrayList when mData is null.
 */
package com.solvezo.library.basepackage;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with a single row layout: rows inflate mLayoutRes, and subclasses fill them in
 * bindView through ViewHolder's chained setters.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    /**
     * Set from the parent on each getView call, so it stays null until the first row is drawn.
     */
    protected Context context;
    protected List<T> mData;
    /**
     * Layout inflated for every row. The no-argument constructor leaves it 0 and mData null, so
     * getCount reports 0 until data arrives.
     */
    protected int mLayoutRes;

    public MyBaseAdapter() {
    }

    public MyBaseAdapter(int mLayoutRes, List<T> mData) {
        this.mLayoutRes = mLayoutRes;
        this.mData = mData;
    }

    public List<T> getmData() {
        return mData;
    }

    public void setmData(List<T> mData) {
        // The list is kept by reference, so later changes the caller makes to it show up here
        // after the next notify.
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * 替换数据：the adapter shows the given list from now on.
     */
    public void replaceData(List<T> data) {
        // Same effect as setmData: the caller's list is stored as is, not copied.
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter built before data arrives shows no rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // No null or range check: position must be below getCount().
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Refreshed from the parent here because no constructor takes a context.
        context = parent.getContext();
        ViewHolder holder = ViewHolder.bind(parent.getContext(), convertView, parent, mLayoutRes, position);
        bindView(holder, getItem(position));
        return holder.getItemView();
    }

    public abstract void bindView(ViewHolder holder, T obj);

    /**
     * 添加一个元素
     */
    public void add(T data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(data);
        notifyDataSetChanged();
    }

    /**
     * 往特定位置添加一个元素
     */
    public void add(int position, T data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(position, data);
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void remove(T data) {
        if (mData != null) {
            // Removes the first element equal to data; when none matches, the list is unchanged
            // but still redrawn.
            mData.remove(data);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (mData != null) {
            // Calls List.remove(int) by index, so position must lie in 0..size-1.
            mData.remove(position);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Holds one inflated row and caches its child views by id. The holder is stored as the row's
     * tag, so a recycled row brings its holder back.
     */
    public static class ViewHolder {

        private final SparseArray<View> mViews;
        private final View item;
        private final Context context;
        /**
         * Rewritten on every bind, since a reused holder can show a different item.
         */
        public int position;

        private ViewHolder(Context context, ViewGroup parent, int layoutRes) {
            mViews = new SparseArray<>();
            this.context = context;
            // attachToRoot is false: the AdapterView adds the row itself, while parent still
            // supplies the layout params.
            View convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            // Storing the holder in the tag is what lets bind find it again when this row comes
            // back as convertView.
            convertView.setTag(this);
            item = convertView;
        }

        /**
         * Reuses the holder kept in convertView's tag, or inflates a new row.
         */
        public static ViewHolder bind(Context context, View convertView, ViewGroup parent,
                                      int layoutRes, int position) {
            ViewHolder holder;
            // A row whose tag is not a ViewHolder is not reused; a new row is inflated instead.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                holder = new ViewHolder(context, parent, layoutRes);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.position = position;
            return holder;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                // A missing id stores null, so that id is searched again on the next call.
                view = item.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        /**
         * 获取当前条目
         */
        public View getItemView() {
            return item;
        }

        /**
         * 获取当前条目
         */
        public View getItem() {
            return item;
        }

        /**
         * 获取条目位置
         */
        public int getItemPosition() {
            return position;
        }

        /**
         * 设置文字
         */
        public ViewHolder setText(int id, CharSequence text) {
            View view = getView(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        /**
         * 设置html文字，链接可点击
         */
        public ViewHolder setTextFromHtmlLink(int id, String html) {
            View view = getView(id);
            // Null html is shown as empty text. LinkMovementMethod makes the links in the parsed
            // text respond to taps.
            if (view instanceof TextView) {
                ((TextView) view).setText(Html.fromHtml(html == null ? "" : html));
                ((TextView) view).setMovementMethod(LinkMovementMethod.getInstance());
            }
            return this;
        }

        public ViewHolder setTextColor(int id, int color) {
            View view = getView(id);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
            return this;
        }

        /**
         * 设置图片
         */
        public ViewHolder setImageResource(int id, int drawableRes) {
            View view = getView(id);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(drawableRes);
            } else {
                // A view that is not an ImageView gets the drawable as its background.
                view.setBackgroundResource(drawableRes);
            }
            return this;
        }

        /**
         * 设置图片，根据url
         */
        public ViewHolder setImageUrl(int id, String imageUrl) {
            View view = getView(id);
            if (view instanceof ImageView) {
                // The context is the one passed to bind, taken from the list's parent.
                GlideUtils.display(context, (ImageView) view, imageUrl);
            }
            return this;
        }

        /**
         * 设置图片，根据url，和默认图片
         */
        public ViewHolder setImageUrl(int id, String imageUrl, int placeholder) {
            View view = getView(id);
            if (view instanceof ImageView) {
                GlideUtils.display(context, (ImageView) view, imageUrl, placeholder);
            }
            return this;
        }

        /**
         * 设置点击监听
         */
        public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
            getView(id).setOnClickListener(listener);
            return this;
        }

        /**
         * 设置可见
         */
        public ViewHolder setVisibility(int id, int visible) {
            getView(id).setVisibility(visible);
            return this;
        }

        /**
         * 设置标签
         */
        public ViewHolder setTag(int id, Object obj) {
            // Sets the tag of the child view, not of the row, so the holder stored in the row's
            // tag is untouched.
            getView(id).setTag(obj);
            return this;
        }
    }
}
