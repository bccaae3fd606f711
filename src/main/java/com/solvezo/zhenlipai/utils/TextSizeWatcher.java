/*
 * Shows a live "length/max" counter for an edited text in a separate TextView, held only weakly,
 * and colours it with the error colour once the length passes the limit. Only afterTextChanged
 * does work; the other two callbacks are empty.
 */
package com.solvezo.zhenlipai.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 编辑框输入个数监听
 */
public class TextSizeWatcher implements TextWatcher {
    private final WeakReference<TextView> mTextShowRef;
    private int mMaxChars = 50; //最大字符数
    private int mErrorColor = Color.RED;
    private int mNormalColor = Color.GRAY;

    /**
     * @param textView       显示个数的控件
     * @param maxChars       要限制的字符串个数最大值
     */
    public TextSizeWatcher(TextView textView, int maxChars, int errorColor, int normalColor) {
        // Limits below 1 are raised to 1, so a limit of 0 or -5 becomes 1.
        if (maxChars < 1) {
            maxChars = 1;
        }
        mMaxChars = maxChars;
        mTextShowRef = new WeakReference<>(textView);
        mErrorColor = errorColor;
        mNormalColor = normalColor;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            String editable = s.toString();
            int len = editable.length();
            TextView textView = mTextShowRef.get();
            // Skips the update when the counter view has been collected or is not attached to a
            // window.
            if (textView != null && textView.getWindowToken() != null) {
                textView.setText(String.format(Locale.CHINA, "%d/%d", len, mMaxChars));
                // E.g. 52 characters with a limit of 50 shows "52/50" in the error colour; exactly
                // 50 stays in the normal colour.
                if (len > mMaxChars) {
                    textView.setTextColor(mErrorColor);
                } else {
                    textView.setTextColor(mNormalColor);
                }
            }
        } catch (Exception e) {
        }
    }
}
