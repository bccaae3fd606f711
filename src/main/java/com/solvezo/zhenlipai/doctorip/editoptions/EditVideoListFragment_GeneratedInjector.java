/*
 * Declares the single method that fills the injected members of an EditVideoListFragment.
 */
package com.solvezo.zhenlipai.doctorip.editoptions;

public interface EditVideoListFragment_GeneratedInjector {
  void injectEditVideoListFragment(EditVideoListFragment editVideoListFragment);
}
