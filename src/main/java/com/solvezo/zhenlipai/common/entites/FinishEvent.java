/*
 * Carries one flag, toHome, which stays false until setToHome changes it.
 */
package com.solvezo.zhenlipai.common.entites;

public class FinishEvent {
	private boolean toHome = false;

	public boolean isToHome() {
		return toHome;
	}

	public void setToHome(boolean toHome) {
		this.toHome = toHome;
	}

}
