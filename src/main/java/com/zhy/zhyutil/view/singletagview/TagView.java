/*
 * A CheckBox with centered text whose checking can be switched off: while mCheckEnable is false,
 * setChecked is ignored and the box is held unchecked. Only the two-argument constructor reads a
 * text size, given in pixels and converted to sp.
 */
package com.zhy.zhyutil.view.singletagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

import com.zhy.zhyutil.R;

public class TagView extends CheckBox {
    private boolean mCheckEnable = true;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagView);
        mTextSize = a.getDimensionPixelSize(R.styleable.TagView1_tagTextSize, 0);
        a.recycle();
        init();
    }

    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private int mTextSize = 0;
    private void init() {
        if (mTextSize != 0)
            setTextSize(px_sp(getContext(), mTextSize));
        setGravity(Gravity.CENTER);
    }

    public void setCheckEnable(boolean checkEnable) {
        mCheckEnable = checkEnable;
        if (!mCheckEnable) {
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (mCheckEnable) {
            super.setChecked(checked);
        }
    }


    /**
     * px转sp
     */
    public static int px_sp(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest value: 45px at scaledDensity 3
        // gives 15.5, which becomes 15.
        return (int) (value / scale + 0.5f);
    }

}
