/*
 * Declares the method Hilt's component calls to inject RenewContractSignatureActivity.
 */
package com.solvezo.zhenlipai.doctorip.signature;

public interface RenewContractSignatureActivity_GeneratedInjector {
  void injectRenewContractSignatureActivity(RenewContractSignatureActivity renewContractSignatureActivity);
}
