/*
 * Single-method callback receiving the position of the row that triggered it.
 */
package com.solvezo.zhenlipai.activity.home.casebook.util;

public interface ListenerCollect {
	public void listenerCollect(int position);
}
