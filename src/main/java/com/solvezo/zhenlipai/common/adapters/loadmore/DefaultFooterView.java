/*
 * A load-more footer, usable through IFooterView, that inflates its default layout into itself and
 * keeps a reference to the title text view it contains.
 */
package com.solvezo.zhenlipai.common.adapters.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.corelib.R;

public class DefaultFooterView extends LinearLayout implements IFooterView {
    private TextView mTextTitle;

    public DefaultFooterView(Context context) {
        super(context);
        init(context, null);
    }

    public DefaultFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DefaultFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All three constructors end here, so a footer built in code and one built from XML get the
     * same children; inflating with this as the root attaches them directly to this LinearLayout.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.core_load_more_default_layout, this);
        mTextTitle = findViewById(R.id.core_load_more_default_title_id);
    }

    @Override
    public void changeLoadingState(final LoadingState loadingState) {

    }
}
