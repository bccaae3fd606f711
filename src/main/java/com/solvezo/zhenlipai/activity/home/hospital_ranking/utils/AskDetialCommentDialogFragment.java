/*
 * Shows a comment-input dialog. Its target ids, credentials, hint text and broadcast action all
 * come from the fragment arguments read in onCreate. Tapping the outer layout hides the keyboard
 * and closes the dialog, and the anonymous row toggles a 0/1 flag and its icon. The send button
 * posts non-empty text on a background thread. The result reaches the host as an int extra
 * "status" on a local broadcast with the given action name. A receiver registered for that action
 * therefore learns the outcome after the dialog has closed.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

public class AskDetialCommentDialogFragment extends DialogFragment implements View.OnClickListener {

    //activity
    private Activity activity;
    //控件   根布局   父布局
    private RelativeLayout dialogLayout;
    //匿名布局
    private LinearLayout niming_ll;
    //匿名图标
    private ImageView niming_iv;
    //匿名文字
    private TextView niming_tv;
    //编辑区
    private EditText editText;

    //发表
    private TextView send;

    //用来判断匿名或非匿名(0表示非匿名，1表示匿名)
    private int isAnonymous = 0;
    /**
     * These fields come from the arguments Bundle. Missing int keys read as 0 and missing string
     * keys as null.
     */
    private int userId;
    private String token;
    private String dataid;
    private String fatherId;
    private int commenttype;

    /**
     * Action string of the local broadcast that carries the post result; a receiver must register
     * for exactly this value.
     */
    private String actionName;
    private String editHintStr;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it sits in onCreate rather
        // than onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
        initInstance();
    }


    /**
     * Requires getArguments() to be non-null; without an arguments Bundle, onCreate throws here.
     */
    private void initInstance() {
        dataid = getArguments().getString("dataid");
        userId = getArguments().getInt("userId");
        token = getArguments().getString("token");
        fatherId = getArguments().getString("fatherId");
        commenttype = getArguments().getInt("commenttype");
        actionName = getArguments().getString("actionName");
        editHintStr = getArguments().getString("editHintStr");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the layout is inflated, because window features
        // must be set before the dialog's content is installed.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.hosranking_askdetial_comment_dialogfragment, container);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, keeping the edit field
        // visible. The transparent background removes the default dialog frame around the layout.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(view);
        return view;
    }

    private void initView(View view) {

        //dialogLayout
        dialogLayout = view.findViewById(R.id.dialog_layout);
        // The root layout doubles as the tap-away area; clicks on inner views that have their own
        // listeners do not reach it.
        dialogLayout.setOnClickListener(this);
        editText = view.findViewById(R.id.edit_comment);
        editText.setHint(editHintStr);
        //键盘监听 返回关闭
        editText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        //匿名布局作为按钮 匿名相应的图标和文字
        niming_ll = view.findViewById(R.id.niming_ll);
        niming_ll.setOnClickListener(this);
        niming_iv = view.findViewById(R.id.niming_iv);
        niming_tv = view.findViewById(R.id.niming_tv);
        niming_tv.setText("匿名回答");
        //发送评论按钮
        send = view.findViewById(R.id.send);
        send.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_layout) {
            //软件盘消失
            try {
                // requireActivity throws once the fragment is detached. The empty catch lets
                // dismiss() still run in that case.
                FragmentActivity fragmentActivity = requireActivity();
                InputMethodManager imm = (InputMethodManager) fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View localView = fragmentActivity.getCurrentFocus();
                if (localView != null) {
                    imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception ignored) {
            }
            //弹框消失
            dismiss();
        } else if (id == R.id.niming_ll) {
            // Example: the first tap turns 0 into 1 and shows the selected icon, and a second tap
            // turns it back into 0 with the plain icon.
            if (isAnonymous == 0) {
                isAnonymous = 1;//变成匿名
                niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin_s);
            } else {
                isAnonymous = 0;//变成非匿名
                niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin);
            }
        } else if (id == R.id.send) {
            String content = editText.getText().toString();
            // Only an empty string is rejected here, so text made of spaces is still posted.
            if (content.length() > 0) {
                postingComment2Http(content);
            } else {
                Toast.makeText(activity, "评论失败,请输入内容!", Toast.LENGTH_SHORT).show();
            }
            // Runs on both branches, so empty input shows the toast and also closes the dialog.
            dismiss();
        }
    }

    private void postingComment2Http(final String content) {
        // A return of 0 from note_Intent is treated as no network; any other value goes on to
        // post.
        if (NetworkDetector.note_Intent(activity) != 0) {  //网络没问题
            // The HTTP call runs off the main thread. The dialog is dismissed right after this
            // method returns, so the thread may outlive the fragment.
            new Thread(() -> {
                int status = 0;
                try {
                    // If commentToHttp throws, no broadcast is sent at all, because the Intent is
                    // built inside the same try block.
                    status = RankhosConn.commentToHttp(dataid, userId, token, content, fatherId, commenttype, "", isAnonymous, getActivity());
                    Intent intents = new Intent(actionName);
                    intents.putExtra("status", status);
                    // the dialog is usually dismissed by now, so use the activity kept from onAttach
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intents);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            // This branch runs on the main thread from onClick, so showing a Toast directly is
            // allowed.
            Toast.makeText(activity, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }
}
