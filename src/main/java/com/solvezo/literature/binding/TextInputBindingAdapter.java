/*
 * Binds an errorMessage attribute to a TextInputLayout, passing the string straight to setError.
 */
package com.solvezo.literature.binding;

import androidx.databinding.BindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputBindingAdapter {

    @BindingAdapter("errorMessage")
    public static void setError(TextInputLayout inputLayout, String errorMessage) {
        inputLayout.setError(errorMessage);
    }
}
