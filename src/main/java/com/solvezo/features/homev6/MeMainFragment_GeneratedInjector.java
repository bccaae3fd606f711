/*
 * Declares the one method through which dependencies are injected into a MeMainFragment.
 */
package com.solvezo.features.homev6;

public interface MeMainFragment_GeneratedInjector {
  void injectMeMainFragment(MeMainFragment meMainFragment);
}
