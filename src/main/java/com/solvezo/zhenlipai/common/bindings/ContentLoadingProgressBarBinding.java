/*
 * Data-binding adapter for a requireShow attribute on a ContentLoadingProgressBar: true shows the
 * bar, false or null hides it, and any exception is swallowed.
 */
package com.solvezo.zhenlipai.common.bindings;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.BindingAdapter;

public final class ContentLoadingProgressBarBinding {
    @BindingAdapter(requireAll = false, value = {"requireShow"})
    public static void setRequireShow(ContentLoadingProgressBar bar, Boolean show) {
        try {
            if (bar != null) {
                // Checking for null before unboxing stops a null binding value from throwing and
                // sends it to hide.
                if (show != null && show) {
                    bar.show();
                } else {
                    bar.hide();
                }
            }
        } catch (Exception exception) {
            //do nothing
        }
    }

}
