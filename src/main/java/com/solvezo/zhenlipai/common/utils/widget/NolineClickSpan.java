/*
 * On click, opens the stored URL with a VIEW intent; when drawn, the span keeps its link colour
 * but loses the underline.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link span without underline that opens its URL in the browser.
 */
public class NolineClickSpan extends ClickableSpan {

    private final String mUrl;

    public NolineClickSpan(String url) {
        mUrl = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
        // The new-task flag lets the start succeed even when the widget's context is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            widget.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
