/*
 * A focusable popup that shows the given ListView at one third of the screen width and only as
 * tall as its content, and closes when the user touches outside it.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

public class MorePopWindow extends PopupWindow {
	private View contentView;

	public MorePopWindow(Context context, ListView lv) {
		// The context must be an Activity; on a 1080-pixel-wide display the window is 360 pixels
		// wide.
		int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		
		// 设置弹出窗体的View
		this.setContentView(lv);
		this.setWidth(screenWidth / 3); // 设置弹出窗体的宽
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗体的高
		this.setFocusable(true); // 设置弹出窗体可点击

		this.setOutsideTouchable(true);//点击外部popueWindow消失
	}
}
