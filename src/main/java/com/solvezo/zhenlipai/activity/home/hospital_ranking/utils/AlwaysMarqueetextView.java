/*
 * Keeps a marquee running by reporting focus at all times and marking itself selected, the two
 * states in which TextView runs a marquee. Every constructor calls init, so this works from both
 * code and XML.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line TextView that scrolls its text (marquee) all the time, not only while it has focus.
 */
public class AlwaysMarqueetextView extends AppCompatTextView {

	public AlwaysMarqueetextView(Context context) {
		super(context);
		init();
	}

	public AlwaysMarqueetextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AlwaysMarqueetextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee without end.
		setMarqueeRepeatLimit(-1);
		setSelected(true);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
