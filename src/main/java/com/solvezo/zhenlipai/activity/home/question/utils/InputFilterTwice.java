package com.solvezo.zhenlipai.activity.home.question.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a character from being typed more than maxRepeat times in a row. An edit that would
 * make a longer run is refused.
 */
public class InputFilterTwice implements InputFilter {

    private final int maxRepeat;

    public InputFilterTwice(int maxRepeat) {
        this.maxRepeat = Math.max(1, maxRepeat);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int run = 0;
        char last = 0;
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            run = (i > 0 && c == last) ? run + 1 : 1;
            last = c;
            if (run > maxRepeat) {
                return "";
            }
        }
        return null;
    }
}
