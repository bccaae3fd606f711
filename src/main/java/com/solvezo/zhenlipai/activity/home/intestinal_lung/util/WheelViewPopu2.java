/*
 * Shows a bottom-anchored popup with two WheelView2 wheels side by side and reports both picks as
 * one comma-joined string. setPopupWindow must be called after construction: it sizes the popup,
 * dims the activity window, fills and preselects each wheel, and shows the popup. Each wheel's
 * onSelected callback writes only its own field, checkStr1 or checkStr2, and both fields start
 * empty. Confirm joins them as "first,second" for the listener and dismisses, cancel only
 * dismisses, and dismissing sets the window alpha back to 1.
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
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 ：包含两个滑轮
 */

public class WheelViewPopu2 extends PopupWindow implements View.OnClickListener {
    private View mPopView;
    private Context context;
    private ExpandFullListView mMylistview;
    private List<String> list1 = new ArrayList<>();
    private List<String> list2;
    private String title = "";
    private int windowHeight;
    /**
     * These hold the last items reported by wheel1 and wheel2, and each stays empty until its
     * wheel calls onSelected.
     */
    private String checkStr1 = "";
    private String checkStr2 = "";
    private LinearLayout cancel, confirm;
    private TextView tv_name;
    private WheelView2 wheel1, wheel2;
    private int selectIndex1, selectIndex2;

    /**
     * context must be an Activity, because setPopupWindow casts it, and selectIndex1 and
     * selectIndex2 are positions in list1 and list2.
     */
    public WheelViewPopu2(Context context, int windowHeight, String title, int selectIndex1, int selectIndex2, List<String> list1, List<String> list2) {
        this.context = context;
        this.windowHeight = windowHeight;
        this.title = title;
        this.selectIndex1 = selectIndex1;
        this.selectIndex2 = selectIndex2;
        this.list1 = list1;
        this.list2 = list2;
        init(context);
    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.popu_wheel_view2, null);
    }

    public void setPopupWindow() {
        setContentView(mPopView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //显示行数超过4行，则popupwindow高度设置成窗口高度的2/5
        if (list2.size() > 4) {
            setHeight(windowHeight * 2 / 5);
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);

        Activity activity = (Activity) context;
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.85f;
        activity.getWindow().setAttributes(lp);

        cancel = (LinearLayout) mPopView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = (LinearLayout) mPopView.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        tv_name = (TextView) mPopView.findViewById(R.id.tv_name);
        wheel1 = (WheelView2) mPopView.findViewById(R.id.wheel1);
        wheel2 = (WheelView2) mPopView.findViewById(R.id.wheel2);
        // Each wheel gets its offset from its own list's size: 2 when the list has more than three
        // items, otherwise 1.
        if (list1.size() > 3)
            wheel1.setOffset(2);
        else
            wheel1.setOffset(1);
        wheel1.setItems(list1);
        // selectIndex1 indexes list1, just as selectIndex2 below indexes list2.
        wheel1.setSeletion(selectIndex1);
        wheel1.setOnWheelViewListener(new WheelView2.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                checkStr1 = item;
            }
        });
        if (list2.size() > 3)
            wheel2.setOffset(2);
        else
            wheel2.setOffset(1);
        wheel2.setItems(list2);
        wheel2.setSeletion(selectIndex2);
        wheel2.setOnWheelViewListener(new WheelView2.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                checkStr2 = item;
            }
        });

        setOnDismissListener(() -> {
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        });

        tv_name.setText(title);

        showAtLocation(mPopView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.confirm) {
            // The two picks are joined with a comma, so "A" and "B" give "A,B", and a wheel that
            // never reported gives an empty part, as in ",B".
            mListener.onClick(checkStr1 + "," + checkStr2);
            dismiss();
        }
    }

    /**
     * The listener gets both picks in one comma-separated string, not two arguments.
     */
    public interface ConfirmListener {
        void onClick(String checkStr);
    }

    private ConfirmListener mListener;

    public void setConfirmListener(ConfirmListener listener) {
        mListener = listener;
    }
}
