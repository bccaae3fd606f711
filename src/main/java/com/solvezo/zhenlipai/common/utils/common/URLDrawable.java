/*
 * Placeholder drawable that paints a gray background sized to the screen width at a 5:3 ratio.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.solvezo.zhenlipai.R;

public class URLDrawable extends BitmapDrawable {
	protected Drawable drawable;

	public URLDrawable(Context act) {
		// Its own bounds match the inner drawable's, so views reserve the same space that gets
		// painted.
		setBounds(getDefaultImageBounds(act));
		drawable = act.getResources().getDrawable(R.drawable.bg_all_gray);
		drawable.setBounds(getDefaultImageBounds(act));
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}

	/**
	 * 5:3的宽高比例，默认的图片大小规则
	 */
	public Rect getDefaultImageBounds(Context act) {
		// The context must be an Activity, or this cast throws. For example, a 1080-pixel-wide
		// display gives 1080x648, with the height rounded down by integer division.
		int width = ((Activity) act).getWindowManager().getDefaultDisplay().getWidth();
		int height = width * 3 /5;
		return new Rect(0, 0, width, height);
	}
}
