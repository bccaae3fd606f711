/*
 * Declares the hook through which Hilt injects dependencies into a DesktopLoginShowFragment.
 */
package com.solvezo.zhenlipai.doctorip.ui.desktop;

public interface DesktopLoginShowFragment_GeneratedInjector {
  void injectDesktopLoginShowFragment(DesktopLoginShowFragment desktopLoginShowFragment);
}
