/*
 * Shows a bottom-anchored popup with a single-choice list of strings and hands the chosen string
 * to a ConfirmListener. The constructor only inflates the layout, and setPopupWindow must be
 * called afterwards to size the popup, dim the host activity, wire the views and show it. The
 * current choice lives in checkStr, which starts at the first entry and follows each tapped row.
 * Confirm passes checkStr to the listener and dismisses, cancel only dismisses, and the dismiss
 * listener sets the activity back to full opacity.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.SingleItemAdapter;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;
import java.util.List;

public class WheelChoosePopuwindow extends PopupWindow implements View.OnClickListener {
    private View mPopView;
    private Context context;
    private ExpandFullListView mMylistview;
    private List<String> list = new ArrayList<>();
    private String title = "";
    private int windowHeight;
    private String checkStr = "";
    private LinearLayout cancel, confirm;
    private TextView tv_name;

    /**
     * context must be an Activity, because setPopupWindow casts it to dim its window, and list
     * must not be empty, because setPopupWindow reads element 0.
     */
    public WheelChoosePopuwindow(Context context, int windowHeight, String title, List<String> list) {
        this.context = context;
        this.windowHeight = windowHeight;
        this.title = title;
        this.list = list;
        init(context);
    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.popu_wheel_choose, null);
    }

    public void setPopupWindow() {
        setContentView(mPopView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //显示行数超过4行，则popupwindow高度设置成窗口高度的2/5
        if (list.size() > 4) {
            // The multiplication happens before the division, so a windowHeight of 1999 with five
            // rows gives 3998 / 5 = 799 px.
            setHeight(windowHeight * 2 / 5);
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // The transparent background and setOutsideTouchable together let a tap outside the popup
        // close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);

        Activity activity = (Activity) context;
        // lp is the activity window's own attribute object, and the dismiss listener reuses it to
        // undo the 0.85 alpha.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.85f;
        activity.getWindow().setAttributes(lp);

        cancel = (LinearLayout) mPopView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = (LinearLayout) mPopView.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        tv_name = (TextView) mPopView.findViewById(R.id.tv_name);
        mMylistview = (ExpandFullListView) mPopView.findViewById(R.id.mylistview);

        setOnDismissListener(() -> {
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        });

        tv_name.setText(title);
        final SingleItemAdapter adapter = new SingleItemAdapter(context, list);
        mMylistview.setAdapter(adapter);
        mMylistview.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped position goes to the adapter, and the same row's string is kept as the
            // pending choice.
            adapter.changeSelect(position);
            checkStr = list.get(position);
        });
        // If the user confirms without tapping a row, they get the first entry.
        checkStr = list.get(0);
        showAtLocation(mPopView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.confirm) {
            // setConfirmListener must be called before the user can press confirm.
            mListener.onClick(checkStr);
            dismiss();
        }
    }

    public interface ConfirmListener {
        void onClick(String checkStr);

    }

    private ConfirmListener mListener;

    public void setConfirmListener(ConfirmListener listener) {
        mListener = listener;
    }

}
