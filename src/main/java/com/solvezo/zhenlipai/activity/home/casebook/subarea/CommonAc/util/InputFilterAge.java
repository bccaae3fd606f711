package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Lets an age field take only whole numbers from min to max (e.g. 1 to 120); a keystroke that
 * would leave the field outside the range is refused with a hint.
 */
public class InputFilterAge implements InputFilter {

    private final int min;
    private final int max;
    private final Context context;

    public InputFilterAge(int min, int max, Context context) {
        this.min = min;
        this.max = max;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length()).toString();
        if (result.length() == 0) {
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max && !(result.length() > 1 && result.startsWith("0"))) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        if (context != null) {
            Toast.makeText(context, "请输入" + min + "-" + max + "之间的数字", Toast.LENGTH_SHORT).show();
        }
        return "";
    }
}
