/*
 * Shows a file message as a row. It picks the sent or received layout, then fills in the file name
 * and, for an ordinary file body, a readable size. A sent file shows a progress bar, a failure
 * mark and a state label based on the message status. A received file shows a label that depends
 * only on whether the file exists on this device at its local path.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.solvezo.thirdparty.easeui.R;

import java.io.File;

/**
 * Row of a file message: the file's name and size, and for a received file whether it is on this
 * device yet. Opening the file is left to the chat screen's bubble click.
 */
public class EaseChatRowFile extends EaseChatRow {

    private TextView fileNameView;
    private TextView fileSizeView;
    private TextView fileStateView;

    public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // The layout depends on direction, so the views found next come from whichever of the two
        // layouts was inflated.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_file : R.layout.ease_row_sent_file, this);
    }

    @Override
    protected void onFindViewById() {
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        fileSizeView = (TextView) findViewById(R.id.tv_file_size);
        fileStateView = (TextView) findViewById(R.id.tv_file_state);
    }

    @Override
    protected void onSetUpView() {
        // A message whose body is not a file body still gets a row, just with an empty name.
        EMFileMessageBody body = message.getBody() instanceof EMFileMessageBody ? (EMFileMessageBody) message.getBody() : null;
        fileNameView.setText(body == null ? "" : body.getFileName());
        // The size is shown only for an ordinary file body; any other file body gets an empty
        // size.
        if (fileSizeView != null) {
            fileSizeView.setText(body instanceof EMNormalFileMessageBody
                    ? Formatter.formatFileSize(context, ((EMNormalFileMessageBody) body).getFileSize()) : "");
        }
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            boolean inProgress = message.status() == EMMessage.Status.INPROGRESS;
            // A message that is still in CREATE status, never sent, is shown like a failed one,
            // with the failure mark visible.
            boolean failed = message.status() == EMMessage.Status.FAIL || message.status() == EMMessage.Status.CREATE;
            if (progressBar != null) {
                progressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
            }
            if (statusView != null) {
                statusView.setVisibility(failed ? View.VISIBLE : View.GONE);
            }
            if (fileStateView != null) {
                // Failure is checked before progress, so the label shows one of three states:
                // failed, sending or sent.
                fileStateView.setText(failed ? "发送失败" : inProgress ? "发送中" : "已发送");
            }
        } else if (fileStateView != null) {
            // A received file counts as downloaded only when it has a local path and a file exists
            // there; a missing path or deleted file shows as not downloaded.
            boolean local = body != null && body.getLocalUrl() != null && new File(body.getLocalUrl()).exists();
            fileStateView.setText(local ? "已下载" : "未下载");
        }
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter instead of changing this row, so the row is
        // bound again from the message.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {

    }
}
