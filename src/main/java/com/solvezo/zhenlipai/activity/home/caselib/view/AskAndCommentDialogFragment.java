/*
 * Dialog that takes text and posts it on a background thread, then reports the result on the main
 * thread. onCreate reads the arguments, which fix the mode and ids. onClick checks the text and
 * calls post. post stores the business call's status in postStatus and sends message 1 through a
 * WeakHandler. processHandlerMessage then routes that status to a broadcast or the listener. The
 * dialog is dismissed on send whatever the outcome.
 */
package com.solvezo.zhenlipai.activity.home.caselib.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * 评论/提问框 of a case in the case library. "from" 0 posts a comment on the case ("commentid" is
 * the case id, "isonelevle" tells a first-level comment from a reply); "from" 1 posts a question,
 * or with "isonelevle" 2 a reply to the question "fatherId", in the case's questions ("datatype").
 * The status of a comment (0 is success) goes to the DialogListener; that of a question or reply goes
 * out as the "com.solvezo.zhenlipai.piccomment" broadcast ("status"), which the case page takes.
 */
public class AskAndCommentDialogFragment extends DialogFragment implements View.OnClickListener, WeakHandler.MessageProcessor {

    private String editHintStr;
    /**
     * Bundle.getInt gives 0 for a missing key, so a missing "from" means comment mode and a
     * missing "isonelevle" is never a reply.
     */
    private int userId, commentid, datatype, from, isonelevle, fatherId;
    private String token;
    /**
     * Written by the worker thread and read in processHandlerMessage after message 1. The value -1
     * is both the initial value and the failure value.
     */
    private int postStatus = -1;
    private Context mContext;
    private EditText editText;
    private DialogListener dialogLisener;
    /**
     * Message 1 from the worker goes to this fragment's processHandlerMessage, and
     * canProcessHandlerMessage tells whether it should be handled.
     */
    private final Handler handler = new WeakHandler(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so post can get the application context and the result broadcast can reach
        // LocalBroadcastManager.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
        // Arguments must be set before the fragment is created; with none, args is null and the
        // next line throws.
        Bundle args = getArguments();
        editHintStr = args.getString("editHintStr");
        userId = args.getInt("userId");
        token = args.getString("token");
        commentid = args.getInt("commentid");
        datatype = args.getInt("datatype");
        from = args.getInt("from");
        isonelevle = args.getInt("isonelevle");
        fatherId = args.getInt("fatherId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar so only the inflated layout shows in the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.popupwindow_pinglun, container);
        // ADJUST_RESIZE keeps the input row above the soft keyboard. The transparent color-0
        // background leaves all drawing to the layout.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView cancle = rootView.findViewById(R.id.tv_cancle);
        cancle.setOnClickListener(this);
        TextView send = rootView.findViewById(R.id.tv_send);
        send.setOnClickListener(this);
        // A tap on the outer layout area dismisses the dialog, the same as cancel.
        rootView.findViewById(R.id.dialog_layout).setOnClickListener(this);
        editText = rootView.findViewById(R.id.pinglun_edit);
        editText.setHint(editHintStr);
        // The Back key, received while the input has focus, is consumed and closes the dialog.
        editText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send) {
            // Trimming makes whitespace-only text empty, so it gets the toast and nothing is
            // posted.
            String content = editText.getText().toString().trim();
            if (content.length() > 0) {
                post(content);
            } else {
                Toast.makeText(getActivity(), "内容不能为空!", Toast.LENGTH_SHORT).show();
            }
            // Dismissed whether or not anything was posted, so empty input is not kept for another
            // try.
            dismiss();
        } else if (id == R.id.tv_cancle || id == R.id.dialog_layout) {
            dismiss();
        }
    }

    private void post(final String content) {
        // Taken on the main thread so the worker holds the application context, not the activity,
        // for the network call.
        final Context appContext = mContext.getApplicationContext();
        new Thread(() -> {
            try {
                // Only 0 takes the case-comment call; 1 and any other value take
                // commentArticleToHttp.
                if (from == 0) {
                    postStatus = ExcellentCasesBusinessImpl.getInstance(appContext)
                            .comment(commentid, userId, token, content, isonelevle);
                } else {
                    CommonBusinness business = CommonBusinnessImpl.getInstance();
                    // A new question has no parent; a reply (isonelevle 2) goes under fatherId.
                    int parent = isonelevle == 2 ? fatherId : 0;
                    // The id is sent as a string here. For example, with isonelevle 2 and fatherId
                    // 37 the parent is 37; any other isonelevle sends 0.
                    postStatus = business.commentArticleToHttp(String.valueOf(commentid), content, userId, token, parent, datatype, appContext);
                }
            } catch (Exception e) {
                // Any exception, such as a network failure, becomes -1, so receivers see a failure
                // instead of no message.
                postStatus = -1;
                e.printStackTrace();
            }
            // Sent on both the success and failure paths, so a result is always reported.
            handler.sendEmptyMessage(1);
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // With from 1 the status is broadcast even if a listener is set. Other modes deliver it to
        // the listener if one is set, and otherwise drop it.
        if (msg.what == 1 && from == 1) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                    new Intent("com.solvezo.zhenlipai.piccomment").putExtra("status", postStatus));
        } else if (msg.what == 1 && dialogLisener != null) {
            dialogLisener.commentResult(postStatus);
        }
    }

    @Override
    public boolean canProcessHandlerMessage() {
        // True for from 1 without a listener, because the broadcast needs no listener.
        return from == 1 || dialogLisener != null;
    }

    /**
     * Must be set before send for a comment result to be delivered; one set later misses a result
     * already handled.
     */
    public void setDialogLisener(DialogListener dialogLisener) {
        this.dialogLisener = dialogLisener;
    }

    /**
     * Gets the business call's status unchanged, with 0 for success and -1 when the call threw.
     */
    public interface DialogListener {
        void commentResult(int status);
    }
}
