/*
 * Shows a comment input dialog for one article, checks the typed text through RiskManager, then
 * posts it on a worker thread and reports the status to whoever set a DialogListener. Arguments
 * are read once in onCreate, so the caller must call setArguments before the fragment is created.
 * A send tap passes non-empty text to the risk check and dismisses the dialog at once. txtSuccess
 * starts the upload; failed sends the checker's response to the handler to show as a toast. The
 * upload status goes back through the handler as message 1 and reaches
 * DialogListener.commentResult.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.utils.common.RiskManager;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * 评论框
 */

public class CommentDialogFragment extends DialogFragment implements View.OnClickListener, WeakHandler.MessageProcessor, RiskManager.DecideVarargListener {

    /**
     * contentnifo holds the text from the last send tap. txtSuccess posts this field rather than
     * its result argument, so it must be set before checkText runs.
     */
    private String editHintStr, articleId, contentnifo = "";
    /**
     * postStatus starts at -1 and only a completed upload call overwrites it. If the request
     * throws, the listener gets the previous value, which is -1 if no upload has succeeded.
     */
    private int userId, fatherId, postStatus = -1, articleType;
    private String token;
    private Context mContext;
    private EditText editText;
    private TextView send, cancle;
    private RelativeLayout dialogLayout;
    private LinearLayout main_lay;
    private DialogListener dialogLisener;
    private RiskManager manager;
    /**
     * The upload thread and the risk-check failure both send their results to this handler, so
     * they reach processHandlerMessage as messages rather than as direct calls.
     */
    private final Handler handler = new WeakHandler(this);
    private CommonBusinness commonBusinness;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // runs here rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
        mContext = getActivity();
        initInstance();
    }


    /**
     * 初始化数据
     */
    private void initInstance() {
        manager = RiskManager.getInstance(mContext);
        manager.setListener(this);
        commonBusinness = CommonBusinnessImpl.getInstance();
        // getArguments() is used without a check, so a Bundle must be set before showing. The keys
        // match those the activity puts in toastDialogFragment, and a missing int key reads as 0.
        editHintStr = getArguments().getString("editHintStr");
        articleId = getArguments().getString("articleId");
        Log.i("dialog--articleId= ", articleId);
        userId = getArguments().getInt("userId");
        Log.i("dialog--userId= ", userId + "");
        token = getArguments().getString("token");
        fatherId = getArguments().getInt("fatherId");
        articleType = getArguments().getInt("articleType");
        Log.i("dialog--articleType= ", articleType + "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉dialog默认的title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.popupwindow_pinglun, container);//加载自定义的布局
        // ADJUST_RESIZE shrinks the window above the soft keyboard so the input row stays visible.
        // The transparent background removes the default dialog frame.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        cancle = rootView.findViewById(R.id.tv_cancle);
        cancle.setOnClickListener(this);
        send = rootView.findViewById(R.id.tv_send);
        send.setOnClickListener(this);
        dialogLayout = rootView.findViewById(R.id.dialog_layout);
        dialogLayout.setOnClickListener(this);
        editText = rootView.findViewById(R.id.pinglun_edit);
        editText.setHint(editHintStr);
        // The back key is caught on the EditText so that it closes the dialog while the field has
        // focus. Returning true consumes the key.
        editText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void txtSuccess(int index, String result) {
        // The result argument is ignored. The text posted is the one saved on the last send tap.
        postingComment2Http(contentnifo);
    }

    @Override
    public void picSuccess(int index, String result) {

    }

    /**
     * The checker's response string is what the user sees, shown as a toast when the handler
     * processes message 2.
     */
    @Override
    public void failed(int index, String response) {
        Message message = new Message();
        message.what = 2;
        message.obj = response;
        handler.sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancle) {//取消
            dismiss();
        } else if (id == R.id.tv_send) {//发送
            contentnifo = editText.getText().toString();
            // Empty input only shows a toast and skips the check. Both branches dismiss the
            // dialog, so the user must reopen it to try again.
            if (contentnifo.length() > 0) {
                manager.checkText(contentnifo);
            } else {
                Toast.makeText(getActivity(), "评论内容不能为空!", Toast.LENGTH_SHORT).show();
            }
            dismiss();
        } else if (id == R.id.dialog_layout) {
            dismiss();
        }
    }

    /**
     * 上传评论
     */
    private void postingComment2Http(String content) {
        // The network call runs on a new thread. Message 1 is sent both on success and on
        // exception, so the listener is told either way, with postStatus unchanged when the call
        // throws.
        new Thread(() -> {
            try {
                // 根据返回的状态，更新评论数据。
                postStatus = commonBusinness.commentArticleToHttp(articleId, content, userId, token, fatherId, articleType, mContext);
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                handler.sendEmptyMessage(1);
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1://上传评论返回的状态
                if (dialogLisener != null) {
                    dialogLisener.commentResult(postStatus);
                }
                break;
            case 2://文本风控检测
                String obj = (String) msg.obj;
                Toast.makeText(mContext, obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public boolean canProcessHandlerMessage() {
        return dialogLisener != null;
    }

    public void setDialogLisener(DialogListener dialogLisener) {
        this.dialogLisener = dialogLisener;
    }

    public interface DialogListener {
        void commentResult(int status);
    }


}
