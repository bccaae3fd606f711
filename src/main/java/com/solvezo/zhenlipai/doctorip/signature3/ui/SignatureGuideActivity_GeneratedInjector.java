/*
 * Declares the Hilt method that injects a SignatureGuideActivity's dependencies.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

public interface SignatureGuideActivity_GeneratedInjector {
  void injectSignatureGuideActivity(SignatureGuideActivity signatureGuideActivity);
}
