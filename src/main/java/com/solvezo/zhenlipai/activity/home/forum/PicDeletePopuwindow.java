/*
 * Shows a bottom-anchored popup offering to delete or keep one picture, and reports a delete back
 * to the caller's handler. The constructor only inflates the view and wires the two buttons. The
 * caller must then call setPopupWindow to size and show it. While the popup is open the host
 * window is dimmed, and dismissing it restores full opacity.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solvezo.library.R;

public class PicDeletePopuwindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View mPopView;
    private RelativeLayout rel_delete,rel_cancel;
    /**
     * The picture index given by the caller. It is only echoed back in arg1 of the delete message.
     */
    private int postion;
    private Handler handler;

    public PicDeletePopuwindow(Context context, int postion, Handler handler) {
        super();
        this.context = context;
        this.postion = postion;
        this.handler = handler;
        init(context);
    }
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout's root size is not applied. setPopupWindow sets
        // width and height itself.
        mPopView = inflater.inflate(R.layout.popu_delete_pic, null);
        rel_delete = (RelativeLayout)mPopView.findViewById(R.id.rel_delete);
        rel_delete.setOnClickListener(this);

        rel_cancel = (RelativeLayout)mPopView.findViewById(R.id.rel_cancel);
        rel_cancel.setOnClickListener(this);
    }

    public void setPopupWindow() {
        this.setContentView(mPopView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // Giving the popup a background is what makes setOutsideTouchable dismiss it on platform
        // versions that need one.
        this.setBackgroundDrawable(new ColorDrawable(0x0000));
        this.setOutsideTouchable(true);

        // The context passed to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        final Activity activity = (Activity) context;
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.85f;
        activity.getWindow().setAttributes(params);
        // The dismiss listener changes the same attributes object it dimmed and sets it back, so
        // the window's other attributes are kept.
        this.setOnDismissListener(() -> {
            params.alpha = 1.0f;
            activity.getWindow().setAttributes(params);
        });
        this.showAtLocation(mPopView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rel_cancel) {
            this.dismiss();
        } else if (id == R.id.rel_delete) {
            // The receiving handler must check for what 33 and read the picture position from
            // arg1. The popup closes right after sending.
            Message message = new Message();
            message.what = 33;
            message.arg1 = postion;
            handler.sendMessage(message);
            this.dismiss();
        }
    }

}
