/*
 * Declares the hook an injection component calls to fill BarScanMainFragment.
 */
package com.solvezo.scan_login.ui.main;

public interface BarScanMainFragment_GeneratedInjector {
  void injectBarScanMainFragment(BarScanMainFragment barScanMainFragment);
}
