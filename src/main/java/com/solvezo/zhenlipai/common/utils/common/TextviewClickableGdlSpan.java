/*
 * Marks a text span as clickable, draws it in a configurable color and forwards clicks to an
 * optional listener.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TextviewClickableGdlSpan extends ClickableSpan {
	
	public TextviewClickableGdlSpan(String s, Context act,int color){
		this.string=s;
		this.context=act;
		this.color=color;
	}
	public TextviewClickableGdlSpan(String s, Context act){
		this.string=s;
		this.context=act;
	}
	private TextviewClickableSpanListener listener;
	String string;
	Context context;
	/**
	 * Default color, replaced only by the three-argument constructor or by setColor.
	 */
	int color=0xff29b8ee;
	@Override
	public void updateDrawState(TextPaint ds) {
		// Only the color is set and super is not called, so ClickableSpan's default underline and
		// link color are not applied.
		ds.setColor(color);
	}

	@Override
    public void onClick(View widget) {
		// With no listener set, a click does nothing.
		if (listener!=null) {
			listener.setClickLink();
		}
    }

	public int getColor() {
		return this.color;
	}
	public void setColor(int color) {
		this.color = color;
	}

	public void setTextviewClickbleSpanListener(
			TextviewClickableSpanListener listener) {
		this.listener = listener;
	}

	public interface TextviewClickableSpanListener {
		public void setClickLink();
	}

}
