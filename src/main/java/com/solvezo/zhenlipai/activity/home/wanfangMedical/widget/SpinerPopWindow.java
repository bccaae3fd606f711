/*
 * Wraps a layout in a focusable popup that closes on an outside touch, finds the first ListView in
 * it and feeds that list from a NormalSpinerAdapter. Callers set the item listener, fill the rows
 * with refreshData and then show the window. A tap dismisses the popup before the listener hears
 * the position.
 */
package com.solvezo.zhenlipai.activity.home.wanfangMedical.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Drop-down list under a field: layoutRes is the window (holding a ListView), itemRes each
 * row. A tap closes the window and reports the row to the item listener.
 */
public class SpinerPopWindow extends PopupWindow {

    private final NormalSpinerAdapter mAdapter;
    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

    public SpinerPopWindow(Context context, int layoutRes, int itemRes) {
        super(context);
        // No parent exists yet, so the root's layout params are dropped and the window size is set
        // just below.
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // On older platform versions a popup closes on an outside touch only when it has a
        // background, and this one is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        mAdapter = new NormalSpinerAdapter(context, itemRes);
        ListView listView = findList(view);
        // When the layout holds no ListView the window still shows, but its rows are never filled
        // and taps are never reported.
        if (listView != null) {
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener((parent, v, pos, id) -> {
                // Dismissed first, so the listener already sees the window closed.
                dismiss();
                if (mItemSelectListener != null) {
                    mItemSelectListener.onItemClick(pos);
                }
            });
        }
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    /** Shows list and marks selIndex. */
    public void refreshData(List<String> list, int selIndex) {
        mAdapter.refreshData(list, selIndex);
    }

    /**
     * The same depth-first search as the adapter's TextView lookup: the first ListView in layout
     * order wins.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
