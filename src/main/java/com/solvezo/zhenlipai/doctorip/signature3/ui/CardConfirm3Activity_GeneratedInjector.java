/*
 * Declares the one method a dependency component uses to inject a CardConfirm3Activity.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

public interface CardConfirm3Activity_GeneratedInjector {
  void injectCardConfirm3Activity(CardConfirm3Activity activity);
}
