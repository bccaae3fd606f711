/*
 * Shows the attachment of a file message. It reads the message, or a bare body, from the intent
 * and opens the local file through an app chooser when it exists. Otherwise it downloads the file
 * while a horizontal bar tracks progress, then opens it. Every path ends in finish(), so the
 * screen stays open only while a download runs, and download callbacks are posted to the UI thread
 * before they touch views.
 */
package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.FileUtils;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.io.File;

/**
 * Opens the file of a file message ("msg", with its body as "msgbody"): at once when the file is
 * on this device, else after fetching it with a progress bar. The file is shown by whatever app
 * views its type; this screen then closes.
 */
public class EaseShowNormalFileActivity extends BaseActivity {

    /**
     * Horizontal bar with range 0 to 100, updated by the download's onProgress callback.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        FrameLayout root = new FrameLayout(this);
        // Converts 24 dp to pixels; at density 2.0 this gives 48 px of margin on each side.
        int margin = (int) (24 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.setMargins(margin, 0, margin, 0);
        root.addView(progressBar, params);
        setContentView(root);

        final EMMessage message = getIntent().getParcelableExtra("msg");
        // A file body inside the message wins; the "msgbody" extra is used only when there is no
        // message or its body is not a file body.
        final EMFileMessageBody body = message != null && message.getBody() instanceof EMFileMessageBody
                ? (EMFileMessageBody) message.getBody() : getIntent().getParcelableExtra("msgbody");
        // Without a local path there is neither a file to open nor a place to download into.
        if (body == null || body.getLocalUrl() == null) {
            finish();
            return;
        }
        final File file = new File(body.getLocalUrl());
        if (file.exists()) {
            openFile(file);
            finish();
            return;
        }
        // A bare body cannot be fetched, because downloadAttachment takes the whole message.
        if (message == null) {
            Toast.makeText(this, "下载文件失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Set before the download starts so that its progress and result reach this screen.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    // The user may have left during the download; this check stops a finishing
                    // screen from opening the file.
                    if (!isFinishing()) {
                        openFile(file);
                        finish();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    if (!isFinishing()) {
                        Toast.makeText(EaseShowNormalFileActivity.this, "下载文件失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                runOnUiThread(() -> progressBar.setProgress(progress));
            }
        });
        // On success, onSuccess opens the same File built from the body's local path.
        EMClient.getInstance().chatManager().downloadAttachment(message);
    }

    private void openFile(File file) {
        // The read-permission flag added below lets the chosen app read this URI.
        Uri uri = FileUtils.getUriForFile(this, file);
        String mimeType = FileUtils.getMIMEType(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // With no known type, the intent carries only the URI, and apps are matched on that alone.
        if (mimeType.isEmpty()) {
            intent.setData(uri);
        } else {
            intent.setDataAndType(uri, mimeType);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app can take the intent, the RuntimeException becomes a toast instead of a crash.
        try {
            startActivity(Intent.createChooser(intent, "打开文件"));
        } catch (RuntimeException e) {
            Toast.makeText(this, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
