/*
 * Wraps one row view of an UltimateRecyclerview list and fills it through chained setters. Each
 * setter finds its child view through getView, which searches the row once per id and keeps the
 * result in mViews. It then applies the value only when the view has the matching type, and
 * returns the holder so calls can follow one another. Image URLs go through GlideUtils with the
 * context given at construction.
 */
package com.solvezo.library.UltimateRecyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.solvezo.library.utils.GlideUtils;

/**
 * Row holder that caches child views by id and offers chained setters.
 */
public class UltimateViewHolder extends UltimateRecyclerviewViewHolder {
    /**
     * Child views keyed by view id, filled lazily by getView, so a second lookup of the same id
     * skips findViewById. An id with no matching child stores null, so that id is searched again
     * on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    /**
     * Context handed to GlideUtils by both setImageUrl overloads.
     */
    private final Context context;

    public UltimateViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public UltimateViewHolder setText(int viewId, CharSequence text) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public UltimateViewHolder setTextColor(int viewId, int color) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        return this;
    }

    public UltimateViewHolder setImageResource(int viewId, int resId) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            // Any view that is not an ImageView gets the drawable as its background instead, so
            // one call serves both kinds of view.
            view.setBackgroundResource(resId);
        }
        return this;
    }

    public UltimateViewHolder setImageUrl(int viewId, String imageUrl) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            GlideUtils.display(context, (ImageView) view, imageUrl);
        }
        return this;
    }

    public UltimateViewHolder setImageUrl(int viewId, String imageUrl, int placeholder) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            GlideUtils.display(context, (ImageView) view, imageUrl, placeholder);
        }
        return this;
    }

    public UltimateViewHolder setVisibility(int viewId, int visibility) {
        // No type check here: every View supports visibility, so any id found in the row works.
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public UltimateViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
