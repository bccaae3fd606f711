/*
 * Base PopupWindow that builds itself in the constructor. It hides the soft keyboard, inflates the
 * layout at the given size and lets the subclass bind views through convert with a Holder.
 * Construction also dims the host activity's window to the given alpha, 0.7 by default. A wrapped
 * dismiss listener sets the alpha back to 1 and then calls any listener the caller supplied.
 * convert's result decides whether the popup takes focus and closes on outside touches, and the
 * show helpers return the popup so calls can be chained.
 */
package com.zhy.zhyutil.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 基于PopupWindow的构造类
 */
public abstract class BasePopupUtils extends PopupWindow {
    private Activity mActivity;
    private int mLayoutId;
    private View mView;
    private int mWidth;
    private int mHeight;
    private Holder mHolder;
    /**
     * Alpha applied to the whole activity window, from 0.0 to 1.0.
     */
    private float mAlpha;
    private OnDismissListener mOnDismissListener;

    public BasePopupUtils(Activity context, int layoutId, int width, int height) {
        this(context, layoutId, width, height, 0.7f);
    }

    /**
     * @param alpha 背景的透明度
     */
    public BasePopupUtils(Activity activity, int layoutId, int width, int height, float alpha) {
        mWidth = width;
        mHeight = height;
        mActivity = activity;
        mLayoutId = layoutId;
        mAlpha = alpha;
        // init runs inside the constructor, so convert is called before any subclass constructor
        // body has run.
        init(0);
    }
    /**
     * @param alpha 背景的透明度
     */
    public BasePopupUtils(Activity activity, int layoutId, int width, int height, float alpha,int animationStyle) {
        mWidth = width;
        mHeight = height;
        mActivity = activity;
        mLayoutId = layoutId;
        mAlpha = alpha;
        init(animationStyle);
    }

    private void init(int animationStyle) {
        //隐藏键盘
        hideInputWindow(mActivity);
        mView = LayoutInflater.from(mActivity).inflate(mLayoutId, null);
        setContentView(mView);
        setWidth(mWidth);
        setHeight(mHeight);
        mHolder = new Holder();
        // true makes the popup focusable and dismissible by touching outside it; false leaves both
        // off.
        boolean isAnimtion = convert(mHolder);
        setOutsideTouchable(isAnimtion);
        setFocusable(isAnimtion);
        // The popup's background is fully transparent (color 0).
        setBackgroundDrawable(new ColorDrawable(0));
        // The dim takes effect now, at construction, not when the popup is shown.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = mAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
        // Passing null still installs the wrapper that restores the window alpha on dismiss.
        setOnDismissListener(null);
    }

    @Override
    public void setOnDismissListener(OnDismissListener Listener) {
        // Stored so the wrapper below calls the latest listener; each call replaces both the
        // stored listener and the wrapper.
        this.mOnDismissListener = Listener;
        // Restores full opacity, then forwards to the caller's listener if one was set.
        super.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = 1f; //0.0-1.0
            mActivity.getWindow().setAttributes(lp);
            if (mOnDismissListener != null) mOnDismissListener.onDismiss();
        });
    }

    public BasePopupUtils showAtLocationStart(View parent, int gravity, int x, int y) {
        // Returns this so that showing can be chained onto construction.
        this.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public BasePopupUtils showAsDropDownStart(View anchor, int xoff, int yoff) {
        this.showAsDropDown(anchor, xoff, yoff);
        return this;
    }

    /**
     * 隐藏输入法键盘
     */
    private void hideInputWindow(final Context context) {
        if (context == null || !(context instanceof Activity)) return;
        Window window = ((Activity) context).getWindow();
        if (window != null) {
            try {
                // peekDecorView returns the decor view only if it already exists, so no view is
                // created just to get a window token.
                View currentFocus = window.peekDecorView();
                if (currentFocus != null && currentFocus.getWindowToken() != null) {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            } catch (Exception e) {
            }
        }
    }

    protected abstract boolean convert(Holder holder);

    public class Holder {

        public <T extends View> T getView(int id) {
            return (T) mView.findViewById(id);
        }

        /**
         * 通过id设置TextView的text
         *
         * @param id   编号
         * @param text 文本信息
         */
        public TextView setText(int id, String text) {
            TextView view = getView(id);
            view.setText(text);
            return view;
        }
    }
}
