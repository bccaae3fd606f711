/*
 * Keeps one radio button checked among all RadioButtons found under this layout at any depth.
 * Buttons are found and given a listener when inflation finishes and whenever a child is added.
 * When one button turns on, the listener walks the whole tree, turns the others off and records
 * that button's id as the checked id.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside nested layouts: checking one button unchecks the
 * others anywhere below this group.
 */
public class CustomNestRadioGroup extends LinearLayout {

    private int mCheckedId = View.NO_ID;
    /**
     * True while uncheckOthers runs, so the check changes it causes are not handled again.
     */
    private boolean mProtect;

    public CustomNestRadioGroup(Context context) {
        super(context);
    }

    public CustomNestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Walks the whole inflated tree. Hooking a button a second time only replaces its listener
        // with the same one, and mCheckedId ends as the last checked button found.
        hook(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A child added at runtime is hooked together with its whole subtree.
        hook(child);
    }

    private void hook(View view) {
        if (view instanceof RadioButton) {
            final RadioButton button = (RadioButton) view;
            if (button.isChecked()) {
                mCheckedId = button.getId();
            }
            // This replaces any listener the button already had, so the button reports only to
            // this group.
            button.setOnCheckedChangeListener(this::onButtonChecked);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }

    private void onButtonChecked(CompoundButton button, boolean isChecked) {
        // A button turning off, and every uncheck made by this group itself, is ignored; only a
        // button turning on does work.
        if (mProtect || !isChecked) {
            return;
        }
        mProtect = true;
        uncheckOthers(this, button);
        mProtect = false;
        // The id is recorded after the others are off; a button without an id records View.NO_ID.
        mCheckedId = button.getId();
    }

    private void uncheckOthers(View view, CompoundButton keep) {
        if (view instanceof RadioButton) {
            if (view != keep) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), keep);
            }
        }
    }

    /**
     * Returns NO_ID until a button is found checked or turns on.
     */
    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }
}
