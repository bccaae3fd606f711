/*
 * Reads its target ids and hint from the arguments in onCreate, builds a text-only reply box in
 * onCreateView, and on send posts the reply from a background thread. The dialog closes as soon as
 * the thread starts; the result is posted back to the main thread and handed to whichever
 * listeners are set, so listeners must be set before send and may hear the result after the dialog
 * is gone.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

/**
 * Dialog for replying to a topic (questionid) or to one of its answers (answerid), optionally
 * anonymously. Arguments: editHintStr, roleId, questionid, answerid and, for a paid question,
 * trade_id. The outcome goes to the listener: status 0 on success, else the server's message.
 */
public class ReplyDialogFragment extends DialogFragment implements View.OnClickListener {

    /** Hears only whether the reply went through. */
    public interface ReplyDialogListener {
        void commentResult(int status);
    }

    /** Hears the status and the server's message. */
    public interface ReplyResultListener {
        void commentResult(int status, String msg);
    }

    /**
     * Carries the network result back to the main thread, where listeners may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EditText editText;
    private ImageView nimingIv;
    /**
     * 1 when replying anonymously, 0 otherwise; sent to the server as its decimal text.
     */
    private int isAnonymous = 0;
    /**
     * Set when a send starts and cleared in deliver, so another tap on send while a reply is in
     * flight does nothing.
     */
    private boolean sending;

    private String editHintStr;
    private String roleId;
    private String questionId;
    private String answerId;
    private String tradeId;

    private ReplyDialogListener dialogListener;
    private ReplyResultListener resultListener;

    /**
     * Both overloads may be set at once; each listener that is set gets the result.
     */
    public void setDialogLisener(ReplyDialogListener listener) {
        this.dialogListener = listener;
    }

    public void setDialogLisener(ReplyResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
        // Missing arguments fall back to an empty Bundle, so every id and the hint default to
        // empty strings rather than null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        editHintStr = args.getString("editHintStr", "");
        roleId = args.getString("roleId", "");
        questionId = args.getString("questionid", "");
        answerId = args.getString("answerid", "");
        tradeId = args.getString("trade_id", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // ADJUST_RESIZE keeps the input above the keyboard, and the transparent background lets
        // the layout's own shape show.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View view = inflater.inflate(R.layout.gdl_evaluate_ask_dialog, container, false);
        editText = (EditText) view.findViewById(R.id.edit_comment);
        editText.setHint(editHintStr);
        view.findViewById(R.id.send).setOnClickListener(this);
        // Tapping the outer layout closes the dialog, acting as a tap-outside close.
        view.findViewById(R.id.dialog_layout).setOnClickListener(this);
        view.findViewById(R.id.niming_ll).setOnClickListener(this);
        nimingIv = (ImageView) view.findViewById(R.id.niming_iv);
        ((TextView) view.findViewById(R.id.niming_tv)).setText("匿名回复");
        // Replies here are text only.
        view.findViewById(R.id.iv_add_img).setVisibility(View.GONE);
        view.findViewById(R.id.img1).setVisibility(View.GONE);
        view.findViewById(R.id.forum_grid1).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_layout) {
            dismiss();
        } else if (id == R.id.niming_ll) {
            // Flips between 0 and 1 and mirrors the state on the icon's selected flag.
            isAnonymous = isAnonymous == 0 ? 1 : 0;
            nimingIv.setSelected(isAnonymous == 1);
        } else if (id == R.id.send) {
            send();
        }
    }

    private void send() {
        final String content = editText.getText().toString().trim();
        final Context context = getActivity();
        // getActivity is null once the fragment is detached; without a context no toast can be
        // shown, so the send is dropped.
        if (context == null || sending) {
            return;
        }
        if (content.length() == 0) {
            Toast.makeText(context, "回复失败,请输入内容!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A check result of 0 stops the send with a toast before any thread starts.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
            return;
        }
        sending = true;
        // The worker gets the application context so the thread does not hold the activity after
        // the dialog closes.
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            ReplyResult result = TopicConnection.replay2Http(roleId, questionId, content, "",
                    answerId == null ? "" : answerId, String.valueOf(isAnonymous),
                    tradeId == null ? "" : tradeId, appContext);
            // A ReplyResult the call leaves untouched arrives with status -1 and a null msg.
            mainHandler.post(() -> deliver(result.status, result.msg));
        }).start();
        // Closes without waiting for the server; the outcome reaches the caller only through the
        // listeners.
        dismiss();
    }

    /**
     * Clears the sending flag first, then calls the status-only listener before the message
     * listener.
     */
    private void deliver(int status, String msg) {
        sending = false;
        if (dialogListener != null) {
            dialogListener.commentResult(status);
        }
        if (resultListener != null) {
            resultListener.commentResult(status, msg);
        }
    }
}
