/*
 * Declares the member-injection method the dependency component calls for
 * MultiContractListActivity.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

public interface MultiContractListActivity_GeneratedInjector {
  void injectMultiContractListActivity(MultiContractListActivity multiContractListActivity);
}
