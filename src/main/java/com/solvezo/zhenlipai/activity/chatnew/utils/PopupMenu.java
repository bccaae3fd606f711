/*
 * Shows a long-press action menu for a chat message above the pressed view and dims the host
 * activity while the menu is open. Copy, forward, delete and report taps go to the listener set
 * through setPopupMenuOnclick. The copy entry and its divider are hidden for non-text messages,
 * and for text messages flagged as calls, big expressions, shares, invite answers or system
 * notices. The listener must be set before an item is tapped, and the context passed in must be an
 * Activity.
 */
package com.solvezo.zhenlipai.activity.chatnew.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.solvezo.zhenlipai.R;

/**
 * @desc 消息列表长按弹出框
 */
public class PopupMenu {
    private PopupMenuClickListener mListener;

    public void showPopupMenu(Context context, EMMessage message, View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.imnew_popupmenu, null);
        TextView copy = contentView.findViewById(R.id.copy);
        TextView transmit = contentView.findViewById(R.id.transmit);
        TextView delete = contentView.findViewById(R.id.delete);
        TextView report = contentView.findViewById(R.id.report);
        ImageView line = contentView.findViewById(R.id.line);
        ImageView line1 = contentView.findViewById(R.id.line1);
        ImageView line2 = contentView.findViewById(R.id.line2);

        // Types are compared by their ordinal in EMMessage.Type, which is equivalent to comparing
        // the enum constants.
        if (message.getType().ordinal() == EMMessage.Type.TXT.ordinal()) {
            // 音视频通话
            boolean isVideoCall = message.getBooleanAttribute("is_video_call", false);
            boolean isVoiceCall = message.getBooleanAttribute("is_voice_call", false);
            // 图片大表情
            boolean big = message.getBooleanAttribute(
                    "em_is_big_expression", false);
            // 分享消息
            boolean isImshare = message.getBooleanAttribute(
                    "message_attr_is_imshare", false);
            // 带回复的消息
            boolean isInviteanswer = message.getBooleanAttribute(
                    "message_attr_is_inviteanswer", false);
            // 系统提醒消息
            boolean isSystemnotify = message.getBooleanAttribute("isSystemnotify", false);
            // Any single true flag hides copy; each flag defaults to false when the attribute is
            // absent.
            if (isVideoCall || isVoiceCall || big || isImshare || isInviteanswer || isSystemnotify) {
                copy.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        } else {
            // Every non-text message type loses the copy entry.
            copy.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // 透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));

        // The cast throws ClassCastException if the context is not an Activity. The window alpha
        // drops to 0.8 to dim the screen behind the menu.
        final Activity getWinActivity = (Activity) context;
        final WindowManager.LayoutParams lp = getWinActivity.getWindow().getAttributes();
        lp.alpha = 0.8f;

        getWinActivity.getWindow().setAttributes(lp);
        //添加退出的监听,弹出框消失背景还原
        popupWindow.setOnDismissListener(() -> {
            lp.alpha = 1f;
            getWinActivity.getWindow().setAttributes(lp);
        });

        // Dismissal happens only inside the null check, so a tap with no listener leaves the menu
        // shown.
        copy.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCopyClick();
                popupWindow.dismiss();
            }
        });

        transmit.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTransmitClick();
                popupWindow.dismiss();
            }
        });

        delete.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDeleteClick();
                popupWindow.dismiss();
            }
        });

        report.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onReportClick();
                popupWindow.dismiss();
            }
        });

        // measure(0, 0) passes unspecified specs, which gives the content's natural size before it
        // is shown; the position below needs that size.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centres the menu over the view and puts its bottom edge at the view's top. For example,
        // with the view at (100, 500), 200 wide, and a 160x80 menu: x = 100 - 80 + 100 = 120 and y
        // = 500 - 80 = 420.
        int x = location[0] - popupWidth / 2 + view.getWidth() / 2;
        int y = location[1] - popupHeight;

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * The callbacks carry no arguments, so the caller must track which message the menu was opened
     * for.
     */
    public interface PopupMenuClickListener {
        void onCopyClick();

        void onTransmitClick();

        void onDeleteClick();

        void onReportClick();
    }

    /**
     * Replaces any earlier listener; passing null turns all four actions into no-ops.
     */
    public void setPopupMenuOnclick(PopupMenuClickListener mListener) {
        this.mListener = mListener;
    }
}
