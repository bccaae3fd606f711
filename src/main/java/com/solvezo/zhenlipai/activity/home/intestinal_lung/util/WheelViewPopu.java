/*
 * Shows a bottom-anchored popup with one WheelView2 wheel over a list of strings and reports the
 * picked item through a ConfirmListener. After construction, setPopupWindow must be called: it
 * sizes the popup, dims the activity window to 0.85 alpha, fills the wheel, selects selectIndex
 * and shows the popup. checkStr starts as the empty string and changes only when the wheel's
 * onSelected callback fires. Confirm sends checkStr to the listener and dismisses, cancel only
 * dismisses, and on dismiss the window alpha goes back to 1.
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

public class WheelViewPopu extends PopupWindow implements View.OnClickListener {
    private View mPopView;
    private Context context;
    private ExpandFullListView mMylistview;
    private List<String> list = new ArrayList<>();
    private String title = "";
    private int windowHeight;
    private String checkStr = "";
    private LinearLayout cancel, confirm;
    private TextView tv_name;
    private WheelView2 wheel;
    private int selectIndex;

    /**
     * context must be an Activity, because setPopupWindow casts it, and selectIndex is a position
     * in list.
     */
    public WheelViewPopu(Context context, int windowHeight, String title, int selectIndex, List<String> list) {
        this.context = context;
        this.windowHeight = windowHeight;
        this.title = title;
        this.selectIndex = selectIndex;
        this.list = list;
        init(context);
    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.popu_wheel_view, null);
    }

    public void setPopupWindow() {
        setContentView(mPopView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //显示行数超过4行，则popupwindow高度设置成窗口高度的2/5
        if (list.size() > 4) {
            // Lists of five or more items get a fixed height, for example 1000 * 2 / 5 = 400 px,
            // and shorter lists get WRAP_CONTENT.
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
        wheel = (WheelView2) mPopView.findViewById(R.id.wheel);
        // The offset depends only on the item count: three items give 1 and four items give 2.
        if (list.size() > 3)
            wheel.setOffset(2);
        else
            wheel.setOffset(1);
        wheel.setItems(list);
        wheel.setSeletion(selectIndex);
        wheel.setOnWheelViewListener(new WheelView2.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // OnWheelViewListener is a class with its own onSelected, so the base version runs
                // first.
                super.onSelected(selectedIndex, item);
                checkStr = item;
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
            // setPopupWindow sets focusable back to true the next time the popup is shown.
            setFocusable(false);
        } else if (id == R.id.confirm) {
            // setConfirmListener must be called before the user can press confirm.
            mListener.onClick(checkStr);
            dismiss();
            setFocusable(false);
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
