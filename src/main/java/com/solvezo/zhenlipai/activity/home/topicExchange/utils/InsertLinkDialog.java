/*
 * Shows a centred dialog with a text field for a link. Confirming posts the typed text to the
 * Handler given at construction and then closes the dialog. Cancelling, or tapping outside, only
 * closes it.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class InsertLinkDialog extends Dialog {
    private Context context;
    private EditText link_et;
    private TextView cancle_tv;
    private TextView sure_tv;
    private ViewGroup view;
    private LayoutInflater inflater;
    /**
     * Supplied by the caller and used only on confirm; it must be non-null by then.
     */
    private Handler handler;

    public InsertLinkDialog(Context context, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true); //点击外部关闭弹窗

        WindowManager.LayoutParams lp=this.getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setAttributes(lp);
        this.inflater=getLayoutInflater();
        // The view is inflated with a null root, so the inflater does not apply layout parameters
        // declared on the layout's root element.
        view=(ViewGroup) inflater.inflate(R.layout.topic_detial_insertlink_dialog,null);
        setContentView(view);
        view.setFocusable(true);//可以获取焦点
        view.setFocusableInTouchMode(true);//可触
        view.requestFocus();//请求焦点
        // The widgets are looked up after setContentView, because findViewById searches the
        // content view that was just set.
        initWidget();
    }

    private void initWidget() {
        link_et=(EditText)findViewById(R.id.link_et);
        cancle_tv = (TextView)findViewById(R.id.cancle_tv);
        cancle_tv.setOnClickListener(v -> dismiss());

        sure_tv = (TextView)findViewById(R.id.sure_tv);
        sure_tv.setOnClickListener(v -> {
            // what = 3 is the code the handler checks for. The text is passed as typed, and an
            // empty field sends an empty string.
            Message message = new Message();
            message.what = 3;
            message.obj = link_et.getText().toString();
            handler.sendMessage(message);
            // Dismissing right after sending is fine, because the message is queued and handled
            // later on the handler's looper.
            dismiss();
        });
    }
}
