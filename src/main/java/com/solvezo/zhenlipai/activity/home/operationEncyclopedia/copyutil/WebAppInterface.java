package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.copyutil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebAppInterface {
    Context mContext;

    /** Instantiate the interface and set the context */
    WebAppInterface(Context c) {
        mContext = c;
    }

    /** Copy text from the web page to the clipboard and show it as a toast */
    @JavascriptInterface
    public void getText(String toast) {
        ClipboardManager clipboardManager = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // "simple text" is only the clip's label. Pasting uses the given text.
        ClipData clipData = ClipData.newPlainText("simple text",toast);
        clipboardManager.setPrimaryClip(clipData);

        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }
}
