/*
 * Clickable span drawn in a fixed blue that cannot be changed; clicks go to the listener when one
 * is set.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TextviewClickableSpan extends ClickableSpan {
	
	public TextviewClickableSpan(String s, Context act){
		this.string=s;
		this.context=act;
	}
	private TextviewClickableSpanListener listener;
	String string;
	Context context;
	@Override
	public void updateDrawState(TextPaint ds) {
		// Overriding without calling super keeps the text from being underlined.
		ds.setColor(0xff2280ff);
	}

	@Override
    public void onClick(View widget) {
		if (listener!=null) {
			listener.setClickLink();
		}
    }

	public void setTextviewClickbleSpanListener(
			TextviewClickableSpanListener listener) {
		this.listener = listener;
	}

	public interface TextviewClickableSpanListener {
		public void setClickLink();
	}

}
