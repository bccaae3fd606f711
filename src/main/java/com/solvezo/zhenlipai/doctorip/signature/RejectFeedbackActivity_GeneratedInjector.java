/*
 * Declares the method Hilt's component calls to inject RejectFeedbackActivity.
 */
package com.solvezo.zhenlipai.doctorip.signature;

public interface RejectFeedbackActivity_GeneratedInjector {
  void injectRejectFeedbackActivity(RejectFeedbackActivity rejectFeedbackActivity);
}
