/*
 * A text row that shows at most two lines, ellipsized at the end, beside an icon that toggles
 * between the clipped text and the full text. The text view and the icon are both built in init,
 * which every constructor calls, so setText can safely use them afterwards. setText always returns
 * the row to the collapsed state, and it hides the icon when there is no text. A click on the icon
 * flips mExpands, which sets the line limit and rotates the icon.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.doctorip.R;

public class ExtendableTextLayout extends LinearLayout implements View.OnClickListener {
    /**
     * True while every line is shown; setText sets it back to false and onClick flips it.
     */
    private boolean mExpands = false;
    private TextView mTextContent;
    private ImageView mIcon;
    /**
     * Stored text that onClick sets again after changing the line limit; setText never leaves it
     * null, since null input becomes an empty string.
     */
    private String mContent;

    public ExtendableTextLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ExtendableTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExtendableTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setText(CharSequence value) {
        if (value != null) {
            mContent = value.toString();
        } else {
            mContent = "";
        }
        // Each new text starts collapsed, even if the previous text was expanded.
        mExpands = false;
        mIcon.setRotation(0);
        mTextContent.setMaxLines(2);
        mTextContent.setText(mContent);
        if (!TextUtils.isEmpty(mContent)) {
            mIcon.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the icon keeps its space in the row and the text
            // width does not change.
            mIcon.setVisibility(INVISIBLE);
        }
    }

    public void setText(int id) {
        // Delegates to the CharSequence overload, which also resets the expand state and the icon.
        mContent = getResources().getString(id);
        setText(mContent);
    }

    private void init(Context context, AttributeSet attrs) {
        mExpands = false;
        setOrientation(HORIZONTAL);
        mTextContent = new TextView(context);
        mTextContent.setTextColor(Color.parseColor("#70757A"));
        mTextContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // A width of 0 with weight 1 lets the text take whatever width the icon leaves.
        mTextContent.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTextContent.setMaxLines(2);
        mTextContent.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTextContent);
        mIcon = new ImageView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligns the icon with the bottom of the text, which is its last line.
        params.gravity = Gravity.BOTTOM;
        mIcon.setLayoutParams(params);
        mIcon.setOnClickListener(this);
        mIcon.setImageResource(R.mipmap.video_manager_text_ic_extended);
        mIcon.setVisibility(VISIBLE);
        addView(mIcon);
    }

    @Override
    public void onClick(View v) {
        mExpands = !mExpands;
        if (mExpands) {
            // Integer.MAX_VALUE removes the line limit while the text is expanded.
            mTextContent.setMaxLines(Integer.MAX_VALUE);
            mIcon.setRotation(-90);
        } else {
            mIcon.setRotation(0);
            mTextContent.setMaxLines(2);
        }
        mTextContent.setText(mContent);
    }
}
