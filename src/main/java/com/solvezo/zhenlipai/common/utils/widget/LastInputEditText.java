/*
 * Moves any cursor position or selection the user sets back to the end of the text.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field that keeps the cursor at the end of its text.
 */
public class LastInputEditText extends EditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The position is compared with the end before moving it, because setSelection triggers
        // this method again; once both ends sit at the end, the check fails and the repetition
        // stops.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }
}
