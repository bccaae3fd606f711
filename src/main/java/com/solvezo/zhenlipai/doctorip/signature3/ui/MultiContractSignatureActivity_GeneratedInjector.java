/*
 * Declares the member-injection method the dependency component calls for
 * MultiContractSignatureActivity.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

public interface MultiContractSignatureActivity_GeneratedInjector {
  void injectMultiContractSignatureActivity(
      MultiContractSignatureActivity multiContractSignatureActivity);
}
