/*
 * Builds a bottom-anchored sheet in code. builder() creates the root layout, an empty item column,
 * the cancel row and the Dialog. addSheetItem then appends rows to the column, and show() displays
 * the result. builder() must be called before any other method, because setCancelable,
 * setCanceledOnTouchOutside, addSheetItem and show all use the dialog or column it creates. Each
 * row is a white TextView on the root's grey background, so the 1 px gaps between items and the 8
 * dp gap above cancel show as separator lines.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom sheet of text items and a cancel row, built with chained calls:
 * {@code new ActionSheetDialog(ctx).builder().addSheetItem(...).show()}.
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * getColor() parses the hex text again on every call.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public int getColor() {
            return Color.parseColor(color);
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mItems;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        mItems = new LinearLayout(mContext);
        mItems.setOrientation(LinearLayout.VERTICAL);
        root.addView(mItems);
        TextView cancel = row("取消", Color.BLACK);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        root.addView(cancel, lp);
        mDialog = new Dialog(mContext);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        // Cancel only dismisses the dialog and reports nothing to any item listener.
        cancel.setOnClickListener(v -> mDialog.dismiss());
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The transparent background removes the default dialog frame, and MATCH_PARENT width
            // stretches the sheet across the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Adds an item; a tap closes the sheet and reports the item's 1-based position. */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The position is fixed when the item is added. The third addSheetItem call sees two rows
        // already in the column, so it reports which = 3. Rows are never removed, so positions
        // stay contiguous.
        final int which = mItems.getChildCount() + 1;
        TextView item = row(text, (color == null ? SheetItemColor.Blue : color).getColor());
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(which);
            }
            // Dismisses after the listener runs, on every tap, even when no listener was given.
            mDialog.dismiss();
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first item sits flush against the top; each later item gets a 1 px raw-pixel margin
        // so the grey shows as a divider.
        lp.topMargin = mItems.getChildCount() == 0 ? 0 : 1;
        mItems.addView(item, lp);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setPadding(0, dp(14), 0, dp(14));
        return tv;
    }

    private int dp(int v) {
        // Converts dp to pixels. At a density of 2.0, dp(14) gives 28 px; the cast drops any
        // fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                mContext.getResources().getDisplayMetrics());
    }
}
