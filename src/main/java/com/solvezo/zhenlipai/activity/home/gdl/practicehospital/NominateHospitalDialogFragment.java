/*
 * Shows a title-less dialog with a text field prefilled from the "editStr" argument, and hands the
 * typed text back through a listener. onCreate reads the argument and sets the style, onCreateView
 * sets up the window and inflates the layout, and initView then binds the views and click
 * handlers. Cancel, a tap on the dialog_layout view, or the back key while the field has focus
 * only dismiss. Send reads the field, passes the text to the listener set through setDialogLisener
 * if there is one, and then dismisses.
 */
package com.solvezo.zhenlipai.activity.home.gdl.practicehospital;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvezo.zhenlipai.R;

public class NominateHospitalDialogFragment extends DialogFragment implements View.OnClickListener{
    private TextView cancle, send;
    private RelativeLayout dialogLayout;
    private EditText editText;
    /**
     * Initial text for the field, copied from the arguments in onCreate and applied in initView.
     */
    private String editStr;

    public interface DialogListener{
        /**
         * Called once per tap on send with the field's current text, which may be empty.
         */
        void commentResult(String comment);
    }
    private DialogListener dialogLisener;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
        // getArguments() must not be null, so the dialog has to be created with an arguments
        // Bundle; a missing "editStr" key yields null here.
        editStr = getArguments().getString("editStr");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before any content is added to the window, which
        // is why this comes before the inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        View view = inflater.inflate(R.layout.gdl_nominated_hospital_dialog_fragment, container);
        // ADJUST_RESIZE makes the dialog window shrink when the soft keyboard opens, so the text
        // field stays visible above it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A ColorDrawable with colour 0 is fully transparent, so only the inflated layout's own
        // background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView(view);
        return view;
    }

    private void initView(View view){
        cancle = view.findViewById(R.id.tv_cancle);
        cancle.setOnClickListener(this);
        send = view.findViewById(R.id.tv_send);
        send.setOnClickListener(this);
        dialogLayout = view.findViewById(R.id.dialog_layout);
        dialogLayout.setOnClickListener(this);
        editText = view.findViewById(R.id.pinglun_edit);
        editText.setText(editStr);

        editText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so only this listener acts on it while the
                // field has focus.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_layout:
                dismiss();
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_send:
                // The text is sent as typed, with no check for empty input.
                String result = editText.getText().toString();
                if(dialogLisener != null){
                    dialogLisener.commentResult(result);
                }
                // Send always dismisses, whether or not a listener is set.
                dismiss();
                break;
        }
    }

    /**
     * Held only in a plain field, so it is not restored if the fragment is recreated and must be
     * set again before send is tapped.
     */
    public void setDialogLisener(DialogListener dialogLisener) {
        this.dialogLisener = dialogLisener;
    }
}
