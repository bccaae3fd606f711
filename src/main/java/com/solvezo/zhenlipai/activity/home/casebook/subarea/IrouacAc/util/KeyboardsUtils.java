/*
 * Static helpers for the soft keyboard. They show it for a given view, hide it for the window that
 * view belongs to, and test whether a touch landed outside an EditText's on-screen rectangle so a
 * caller can decide to hide the keyboard.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 
* <p>Description: 键盘工具类</p> 
 */
public class KeyboardsUtils {
	
	/**
	 * @descption 显示键盘
	 * @param view
	 */
	public static void showKeyboard(View view){
		final Context context = view.getContext();
		final InputMethodManager inputMethodManager = 
				(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(inputMethodManager != null){
			// The input method works with the focused view, so focus is requested before
			// showSoftInput is asked to open the keyboard for it.
			view.requestFocus();
			inputMethodManager.showSoftInput(view, 0);
		}
	}
	
	/**
	 * @descption 隐藏键盘
	 * @param view
	 */
	public static void hintKeyBoards(View view){
		final Context context = view.getContext();
		final InputMethodManager inputMethodManager = 
				(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(inputMethodManager != null){
			// Only the view's window token matters, so any view attached to the same window can be
			// used to hide the keyboard. Flags of 0 hide it however it was opened.
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	/**
	 * @descption 判断是否需要隐藏键盘
	 * @param v
	 * @param event
	 * @return
	 */
	public static boolean isShouldHideKeyBord(View v, MotionEvent event) {
		// Only an EditText can answer true. A null view or any other view type returns false, and
		// the keyboard is left alone.
		if (v != null && (v instanceof EditText)) {
			int[] l = {0, 0};
			// The rectangle is in window coordinates, while getX/getY are relative to the view
			// that received the event. The two agree when the event comes from the window root, as
			// in an Activity's dispatchTouchEvent.
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// The comparisons are strict, so the edges count as outside. For an EditText at
			// (100,200) sized 300x80, a touch at (150,250) returns false and a touch at (50,250)
			// returns true.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	

}
