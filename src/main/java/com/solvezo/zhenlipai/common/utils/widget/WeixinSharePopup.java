/*
 * Shows a share popup at the bottom with two share choices and a cancel entry, and reports the
 * chosen choice to a callback as 0 or 1. While the popup is open the host activity window is made
 * partly transparent. The dismiss listener puts it back, so either choice, cancel or any other
 * dismissal resets the window.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class WeixinSharePopup {

    /**
     * Receives 0 for the wenxian_share_weixin view and 1 for the wenxian_share_pyquan view.
     */
    public interface OnWeixinShare{
        void click(int type);
    }

    private Context mContext;

    public WeixinSharePopup(Context context){
        mContext = context;
    }

    public void showSharePop(View view_parent, final OnWeixinShare onWeixinShare){
        View popview = LayoutInflater.from(mContext).inflate(R.layout.medline_wenxian_share,null);
        TextView weixin_share = (TextView)popview.findViewById(R.id.wenxian_share_weixin);
        TextView pyquan_share = (TextView)popview.findViewById(R.id.wenxian_share_pyquan);
        TextView delete = (TextView)popview.findViewById(R.id.wenxian_share_cancel);
        final PopupWindow ppw = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        ppw.setFocusable(true);

        ppw.setBackgroundDrawable(new ColorDrawable(0xffffff));
        ppw.setAnimationStyle(R.style.leafpopupwindow_animation);
        ppw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        ppw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The context given to the constructor must be an Activity, or this cast throws.
        Activity activity = (Activity) mContext;
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The dismiss listener captures this same params object and reuses it to set alpha back to
        // 1.
        params.alpha = 0.85f;
        activity.getWindow().setAttributes(params);

        weixin_share.setOnClickListener(v -> {
            if(onWeixinShare != null){
                onWeixinShare.click(0);
            }
            ppw.dismiss();
        });
        pyquan_share.setOnClickListener(v -> {
            if(onWeixinShare != null){
                onWeixinShare.click(1);
            }
            ppw.dismiss();
        });
        delete.setOnClickListener(v -> ppw.dismiss());
        ppw.setOnDismissListener(() -> {
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
        });
        ppw.showAtLocation(view_parent, Gravity.BOTTOM, 0,0);
    }

}
