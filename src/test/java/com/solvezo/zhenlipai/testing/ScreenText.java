/*
 * Flattens an activity's visible view tree into lines a test can assert on or print. of() walks
 * the window's decor view depth first, in child order, and describe() puts the activity's simple
 * class name before those lines.
 */
package com.solvezo.zhenlipai.testing;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows a person: its visible texts and the controls that take a tap, in order. */
public final class ScreenText {
    private ScreenText() {
    }

    public static List<String> of(Activity activity) {
        List<String> out = new ArrayList<>();
        walk(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        for (String line : of(activity)) {
            sb.append("\n  ").append(line);
        }
        return sb.toString();
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree. The EditText check
     * must come before the TextView check, because an EditText is also a TextView and is reported
     * by its hint, not its text. For example, a clickable TextView "OK" with the id ok gives
     * "[button ok] OK". A ViewGroup that is none of the listed kinds is not a line itself, but its
     * children are still walked.
     */
    private static void walk(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        if (v instanceof EditText) {
            out.add("[input " + id + "] " + ((EditText) v).getHint());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String kind = v instanceof Button || v.isClickable() ? "[button " + id + "] " : "";
            out.add(kind + ((TextView) v).getText());
        } else if (v instanceof ImageView && v.isClickable()) {
            out.add("[image button " + id + "]");
        } else if (!(v instanceof ViewGroup) && v.isClickable()) {
            out.add("[control " + id + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                walk(g.getChildAt(i), out);
            }
        }
    }

    /**
     * Returns "" for a view without an id, or whose id has no resource entry name, so a line still
     * forms, for example "[control ]".
     */
    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
