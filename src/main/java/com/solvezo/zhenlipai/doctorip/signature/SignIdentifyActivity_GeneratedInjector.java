/*
 * Declares one method that takes a SignIdentifyActivity for injection.
 */
package com.solvezo.zhenlipai.doctorip.signature;

public interface SignIdentifyActivity_GeneratedInjector {
  void injectSignIdentifyActivity(SignIdentifyActivity activity);
}
