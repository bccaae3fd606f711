/*
 * Maps a fixed set of string keys to drawable resources and loads the matching drawable, returning
 * null for any other key.
 */
package com.solvezo.zhenlipai.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.solvezo.zhenlipai.R;

public class BundleIconLoader {
    /**
     * The switch only picks a resource id and the load happens once after it. Each key equals its
     * resource name, so a new icon needs both a drawable and a matching case.
     */
    public static Drawable loadBundleIconWithKey(Context context, String key) {
        Resources resources = context.getResources();
        int drawableResId = 0;
        // The guard keeps null out of the string switch, which would throw a NullPointerException
        // on a null key.
        if (key != null && !key.isEmpty()) {
            switch (key) {
                // 首页
                case "home_v6_ic_docip":
                    drawableResId = R.drawable.home_v6_ic_docip;
                    break;
                case "home_v6_ic_video":
                    drawableResId = R.drawable.home_v6_ic_video;
                    break;
                case "home_v6_ic_boyan":
                    drawableResId = R.drawable.home_v6_ic_boyan;
                    break;
                case "home_v6_ic_shoushu":
                    drawableResId = R.drawable.home_v6_ic_shoushu;
                    break;
                case "home_v6_ic_yaoku":
                    drawableResId = R.drawable.home_v6_ic_yaoku;
                    break;
                case "home_v6_ic_tiku":
                    drawableResId = R.drawable.home_v6_ic_tiku;
                    break;
                case "home_v6_ic_tupu":
                    drawableResId = R.drawable.home_v6_ic_tupu;
                    break;
                case "home_v6_ic_caselib":
                    drawableResId = R.drawable.home_v6_ic_caselib;
                    break;
                case "home_v6_ic_casebook":
                    drawableResId = R.drawable.home_v6_ic_casebook;
                    break;
                case "home_v6_ic_airanking":
                    drawableResId = R.drawable.home_v6_ic_airanking;
                    break;

                default:
                    break;
            }
        }

        // Zero is never a valid resource id, so it marks that no case matched; for example
        // "home_v6_ic_video" yields an id and a drawable, while "unknown" falls to default and
        // returns null.
        if (drawableResId != 0) {
            return ResourcesCompat.getDrawable(resources, drawableResId, null);
        }

        return null;
    }
}
