/*
 * Declares the one method a dependency component uses to inject a CardConfirm2Activity.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

public interface CardConfirm2Activity_GeneratedInjector {
  void injectCardConfirm2Activity(CardConfirm2Activity activity);
}
