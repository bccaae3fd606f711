/*
 * Base for full-screen dialogs built from a layout id. onCreate inflates the layout, sizes the
 * window to the display and hands a Holder to the subclass's convert once. onStart passes the same
 * Holder to setData on every show, so views wired in convert can be refilled before each
 * appearance. Holder looks views up in the inflated root, so it only works once onCreate has run.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zhy.zhyutil.R;

/**
 * Full-screen enrolment form. convert wires the views once when the dialog is created; setData
 * fills them from the current record each time the dialog is shown.
 */
public abstract class EnRollDialogUtils extends Dialog {
    private final Context mContext;
    private final int mLayoutId;
    private Holder mHolder;
    private View mView;

    public EnRollDialogUtils(Context context, int layoutId) {
        super(context, R.style.UIAlertViewStyle);
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's own layout params are dropped and the window
        // size set below decides the dialog's size.
        mView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        setContentView(mView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics();
            // Width comes from the display metrics in pixels and height from MATCH_PARENT, so the
            // window spans the screen.
            lp.width = d.widthPixels;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
        mHolder = new Holder();
        // The subclass's return value decides whether a tap anywhere on the root view closes the
        // dialog; true installs a click listener on the whole root.
        boolean dismissOnOutside = convert(mHolder);
        if (dismissOnOutside) {
            mView.setOnClickListener(view -> dismiss());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guards against setData being handed a Holder before onCreate has built one.
        if (mHolder != null) {
            setData(mHolder);
        }
    }

    protected abstract boolean convert(Holder holder);

    protected void setData(Holder holder) {
    }

    public class Holder {

        /**
         * The cast is unchecked, so a wrong target type fails with ClassCastException where the
         * result is assigned. An id not in the layout gives null.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            return (T) mView.findViewById(id);
        }

        /**
         * The looked-up view is used without a check, so an id not in the layout ends in a
         * NullPointerException here.
         */
        public TextView setText(int id, String text) {
            TextView view = getView(id);
            view.setText(text);
            return view;
        }
    }
}
