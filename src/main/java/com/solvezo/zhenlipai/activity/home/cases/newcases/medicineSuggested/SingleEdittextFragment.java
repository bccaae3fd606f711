/*
 * Shows a full-width dialog with no title and one text field. When the keyboard's send action
 * fires with non-blank text, it hands the trimmed text to the registered DialogListener and
 * closes. The send goes through a WeakHandler message with code 1, and processing that message
 * calls the listener, hides the keyboard and dismisses. The back key in the field and a tap on the
 * outer layout both close the dialog without calling the listener.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * @function 单行输入弹出Fragment
 */
public class SingleEdittextFragment extends DialogFragment implements View.OnClickListener, WeakHandler.MessageProcessor {
    private Context mContext;
    private EditText editText;
    private View view;
    private RelativeLayout dialogLayout;
    private DialogListener dialogLisener;

    /**
     * Text captured at send time, then read when message 1 is processed.
     */
    private String message = "";
    private final android.os.Handler handler = new WeakHandler(this);

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is created, so it applies to the dialog window.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.popuw_single_edittext, container);
        // The window resizes for the keyboard, has a transparent background, and is stretched to
        // full width with wrap-content height.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        initView(view);
        return view;
    }

    /**
     * 初始化view
     *
     * @param view
     */
    private void initView(View view) {
        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
        dialogLayout.setOnClickListener(this);
        editText = (EditText) view.findViewById(R.id.pinglun_edit);
        // The back key is consumed here, so pressing it while the field has focus dismisses the
        // dialog directly.
        editText.setOnKeyListener((view1, i, keyEvent) -> {
            if(i== KeyEvent.KEYCODE_BACK)
            {
                dismiss();
                return true;
            }
            return false;
        });
        editText.setOnEditorActionListener((view1, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEND) {
                // Empty or whitespace-only text is rejected.
                if (editText.getText().toString().trim().equals("")) {
                    Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (!handler.hasMessages(1)) {
                    message = editText.getText().toString().trim();
                    handler.sendEmptyMessage(1);
                }
                return true;
            } else {
                return false;
            }
        });
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface DialogListener {
        /**
         * 评论回调
         *
         * @param content
         */
        void commentResult(String content);
    }

    /**
     * May be left unset; processHandlerMessage then only hides the keyboard and dismisses.
     */
    public void setDialogLisener(DialogListener dialogLisener) {
        this.dialogLisener = dialogLisener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击dialog的空白区间即可退出dialog
            case R.id.dialog_layout:
                // mContext is the activity stored in onAttach, so this cast relies on the fragment
                // having been attached.
                hideSoftKeyboard((Activity) mContext, view);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (dialogLisener != null) {
                    dialogLisener.commentResult(message);
                }
                hideSoftKeyboard((Activity) mContext, view);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Calls showSoftInput with flag 2 and then hides the keyboard using the view's window token;
     * any exception, such as one from a null activity or view, is swallowed.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {
        try {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(view, 2);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean canProcessHandlerMessage() {
        return true;
    }
}
