/*
 * Shows a full-screen, half-transparent popup holding one tip message and a confirm image. It
 * closes when yes_iv is tapped or when a touch is released outside the dialog_layout_fl frame. In
 * both cases, when flag is 1, it sends a message with what 55 to the handler it was given. Any
 * other flag value just closes it.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;

public class TipPopupWindow  extends PopupWindow {
    private View mMenuView;
    private TextView tip_msg_tv;
    private ImageView yes_iv;
    private Handler handler;
    private String tipStr;
    private int flag;

    @SuppressWarnings("deprecation")
    public TipPopupWindow(Activity context, Handler handler,String tipStr,int flag) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.operation_tip_dialog, null);
        this.handler = handler;
        this.tipStr=tipStr;
        this.flag=flag;
        // 初始化View
        initView(context);

    }

    private void initView(Context context) {
        Handler handler = this.handler;
        tip_msg_tv = (TextView) mMenuView.findViewById(R.id.tip_msg_tv);
        // A null tip shows an empty message.
        if (tipStr != null) {
            tip_msg_tv.setText(tipStr);
        } else {
            tip_msg_tv.setText("");
        }

        yes_iv = (ImageView) mMenuView.findViewById(R.id.yes_iv);

        yes_iv.setOnClickListener(v -> {
            dismiss();
            // Only flag 1 reports the confirm tap; the same what value 55 is sent when closing by
            // an outside touch, so the receiver cannot tell the two apart.
            if (flag == 1) {
                Message msg = new Message();
                msg.what = 55;
                handler.sendMessage(msg);
            }

        });

        // 设置TipPopupWindow的View
        this.setContentView(mMenuView);
        // 设置TipPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置TipPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置TipPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置TipPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        // 设置TipPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener((v, event) -> {
            // The frame bounds are read on every touch, so they follow the current layout.
            int height = mMenuView.findViewById(R.id.dialog_layout_fl).getTop();
            int heightDwon = mMenuView.findViewById(R.id.dialog_layout_fl).getBottom();
            int xleft = mMenuView.findViewById(R.id.dialog_layout_fl).getLeft();
            int xright = mMenuView.findViewById(R.id.dialog_layout_fl).getRight();

            Log.w("setOnTouchListener", "height=" + height);
            Log.w("setOnTouchListener", "heightDwon=" + heightDwon);
            Log.w("setOnTouchListener", "xleft=" + xleft);
            Log.w("setOnTouchListener", "xright=" + xright);
            int y = (int) event.getY();
            int x = (int) event.getX();
            // Only ACTION_UP can close the popup. Example: with the frame spanning top 300 to
            // bottom 900, a release at y 200 is outside and dismisses the popup. A release at y
            // 500 that is within the horizontal bounds keeps it open.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height || y > heightDwon || x < xleft
                        || x > xright) {
                    dismiss();
                    if (flag == 1) {
                        Message msg = new Message();
                        msg.what = 55;
                        handler.sendMessage(msg);
                    }
                }
            }
            // Returning true keeps mMenuView receiving the rest of the gesture after ACTION_DOWN,
            // so the ACTION_UP check is reached.
            return true;
        });

    }
}
