/*
 * Shows a confirmation dialog whose title and confirm-button text come from the "title" and
 * "yesstr" arguments. onCreate reads them, and onCreateView applies them when the view is built.
 * onCreateView also removes the window title, turns on resize for the keyboard and clears the
 * background. Clicks go through onClick to an optional DialogListener set with setDialogLisener.
 * Callers must set the arguments before showing the dialog, since they are read without a null
 * check.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;

/**
 * 弹窗提示
 */
public class PopTipFragment extends DialogFragment implements View.OnClickListener {
    private Activity activity;
    private TextView title_tv, ok_tv, cancle_tv;
    private RelativeLayout dialogLayout;
    private String yesstr;
    private String title;
    /**
     * Held only in this field and not in the arguments, so a fragment recreated by the system has
     * no listener and its taps only dismiss.
     */
    private DialogListener dialogLisener;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.dialog_fragment);
        initInstance();
    }

    private void initInstance() {
        yesstr = getArguments().getString("yesstr");
        title = getArguments().getString("title");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before content is added to the window, and the
        // dialog gets its content only after this method returns the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.topic_tip_pop_dialog, container);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A colour value of 0 is fully transparent, so only what the layout itself draws is
        // visible around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView(view);
        return view;
    }


    private void initView(View view) {
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        ok_tv = (TextView) view.findViewById(R.id.ok_tv);
        ok_tv.setOnClickListener(this);
        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
        dialogLayout.setOnClickListener(this);
        cancle_tv = (TextView) view.findViewById(R.id.cancle_tv);
        cancle_tv.setOnClickListener(this);
        //设置title、yes or yes
        title_tv.setText(title);
        ok_tv.setText(yesstr);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * The OK and cancel taps both call the listener from setDialogLisener, if one is set, and
     * each then dismisses. A tap on dialog_layout only hides the keyboard and dismisses, and the
     * listener is not called.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ok_tv) {
            if (dialogLisener != null) {
                dialogLisener.yesoryes();
            }
            dismiss();
        } else if (id == R.id.cancle_tv) {
            if (dialogLisener != null) {
                dialogLisener.cancle();
            }
            dismiss();
        } else if (id == R.id.dialog_layout) {
            try{
                // requireActivity throws if the fragment is detached; the empty catch swallows
                // that, and dismiss still runs below.
                FragmentActivity context =  requireActivity();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                View localView = context.getCurrentFocus();
                if (localView != null) {
                    // 已经打开的情况下,隐藏
                    imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }catch (Exception e) {}
            dismiss();
        }
    }

    /**
     * Call before the user can tap; with no listener set, the OK and cancel taps just dismiss.
     */
    public void setDialogLisener(DialogListener dialogLisener) {
        this.dialogLisener = dialogLisener;
    }

    public interface DialogListener {
        void yesoryes();

        void cancle();
    }

}
