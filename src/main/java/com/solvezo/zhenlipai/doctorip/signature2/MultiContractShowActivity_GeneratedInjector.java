/*
 * Declares one injection method that takes a MultiContractShowActivity instance.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

public interface MultiContractShowActivity_GeneratedInjector {
  void injectMultiContractShowActivity(MultiContractShowActivity activity);
}
