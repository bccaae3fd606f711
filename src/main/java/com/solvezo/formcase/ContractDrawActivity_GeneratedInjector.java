/*
 * Declares the single method that injects dependencies into ContractDrawActivity.
 */
package com.solvezo.formcase;

public interface ContractDrawActivity_GeneratedInjector {
  void injectContractDrawActivity(ContractDrawActivity contractDrawActivity);
}
