/*
 * Renders HTML into a text view with tappable links; a null view is ignored and null HTML gives
 * empty text.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Shows HTML text (with working links) in a text view.
 */
public class HtmlFromUtils {

    public static void setTextFromHtml(Activity activity, TextView textView, String html) {
        if (textView == null) {
            return;
        }
        textView.setText(html == null ? "" : Html.fromHtml(html));
        // Without this movement method the link spans show but ignore taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
