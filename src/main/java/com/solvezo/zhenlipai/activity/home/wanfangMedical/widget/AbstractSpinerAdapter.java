/*
 * Backs a drop-down list with a plain list of items. refreshData swaps in the rows and the
 * selected index, then asks the list to redraw. getView inflates a row or reuses one, writes the
 * item's toString into the first TextView it finds, and flags the row selected when its position
 * equals the stored index. Subclasses fix the item type, and the row layout comes from the
 * resource id given to the constructor.
 */
package com.solvezo.zhenlipai.activity.home.wanfangMedical.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a drop-down list: each row inflates textViewResId and shows its item's text; the
 * selected row is marked.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    /** Hears which row was picked. */
    public interface IOnItemSelectListener {
        /**
         * Receives the tapped row's position in the current list, counting from 0.
         */
        void onItemClick(int pos);
    }

    protected final Context mContext;
    private final LayoutInflater mInflater;
    private final int mTextViewResId;
    /**
     * Never null: it starts empty and refreshData turns a null list into a new empty one, so
     * getCount needs no check.
     */
    protected List<T> mObjects = new ArrayList<T>();
    /**
     * Index of the marked row. A negative value given to refreshData becomes 0, and a value at or
     * past the list size marks no row.
     */
    protected int mSelectItem;

    public AbstractSpinerAdapter(Context context, int textViewResId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mTextViewResId = textViewResId;
    }

    /** Replaces the rows and marks selIndex. */
    public void refreshData(List<T> objects, int selIndex) {
        mObjects = objects == null ? new ArrayList<T>() : objects;
        mSelectItem = selIndex < 0 ? 0 : selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int pos) {
        return mObjects.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(mTextViewResId, parent, false);
        }
        TextView textView = findText(convertView);
        if (textView != null) {
            Object item = getItem(pos);
            // A null item shows as an empty row, not the text null.
            textView.setText(item == null ? "" : item.toString());
        }
        // Set on every bind because a recycled row may still carry the selected flag from another
        // position.
        convertView.setSelected(pos == mSelectItem);
        return convertView;
    }

    /** The row itself when it is a TextView, else the first TextView inside it. */
    private static TextView findText(View view) {
        // Depth-first: the view itself, then each child in order, so when a row holds two
        // TextViews the first in layout order wins.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
