/*
 * Declares a single method that injects dependencies into a LiteratureBaseFragment.
 */
package com.solvezo.literature;

public interface LiteratureBaseFragment_GeneratedInjector {
  void injectLiteratureBaseFragment(LiteratureBaseFragment literatureBaseFragment);
}
