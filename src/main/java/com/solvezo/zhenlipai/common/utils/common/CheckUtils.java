package com.solvezo.zhenlipai.common.utils.common;

import android.view.View;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Input checks and null-safe text setters shared by the screens. "Empty" also covers the text
 * "null" that the server sends for missing values.
 */
public class CheckUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern NORMAL = Pattern.compile("^[A-Za-z0-9_]+$");

    /** Customer-service accounts of the chat service share this id prefix. */
    private static final String CS_PREFIX = "kefuchannelimid";

    public static boolean isPhone(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /**
     * An account name: letters, digits and underscores only.
     */
    public static boolean isNomalStr(String s) {
        return s != null && NORMAL.matcher(s).matches();
    }

    /**
     * 6 to 20 characters with at least two of: digits, letters, other symbols.
     */
    public static boolean passWordisConform(String s) {
        if (s == null || s.length() < 6 || s.length() > 20) {
            return false;
        }
        boolean digit = false;
        boolean letter = false;
        boolean symbol = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                return false;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else {
                symbol = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (letter ? 1 : 0) + (symbol ? 1 : 0);
        return kinds >= 2;
    }

    public static boolean isCS(String imUserId) {
        return imUserId != null && imUserId.startsWith(CS_PREFIX);
    }

    public static boolean isEmpty(String s) {
        return isEmptyOrNull(s);
    }

    /**
     * The text to show: s, or "" when it is empty.
     */
    public static String isNullOrEmpty(String s) {
        return isEmptyOrNull(s) ? "" : s;
    }

    public static boolean isEmptyOrNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s.trim());
    }

    /**
     * Shows the text, or hides the view (GONE) when the text is empty.
     */
    public static void setTextViewData(TextView view, String s) {
        if (view == null) {
            return;
        }
        if (isEmptyOrNull(s)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(s);
        }
    }

    /**
     * Sets the text, or "" when it is empty; the view stays visible.
     */
    public static void setTextViewData2(TextView view, String s) {
        if (view == null) {
            return;
        }
        view.setText(isEmptyOrNull(s) ? "" : s);
    }

    /**
     * Shows the text, or keeps the view's place empty (INVISIBLE) when the text is empty.
     */
    public static void setTextViewData3(TextView view, String s) {
        if (view == null) {
            return;
        }
        if (isEmptyOrNull(s)) {
            view.setText("");
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(s);
        }
    }
}
