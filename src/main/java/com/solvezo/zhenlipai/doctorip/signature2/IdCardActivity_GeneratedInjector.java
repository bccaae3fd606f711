/*
 * Declares the hook Hilt uses to inject an IdCardActivity instance.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

public interface IdCardActivity_GeneratedInjector {
  void injectIdCardActivity(IdCardActivity idCardActivity);
}
