/*
 * Declares the hook an injection component calls to fill BarScanMainActivity's fields.
 */
package com.solvezo.scan_login;

public interface BarScanMainActivity_GeneratedInjector {
  void injectBarScanMainActivity(BarScanMainActivity barScanMainActivity);
}
