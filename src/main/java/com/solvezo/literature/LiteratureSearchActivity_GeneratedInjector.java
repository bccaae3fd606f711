/*
 * Declares the single method Hilt uses to inject dependencies into a LiteratureSearchActivity.
 */
package com.solvezo.literature;

public interface LiteratureSearchActivity_GeneratedInjector {
  void injectLiteratureSearchActivity(LiteratureSearchActivity literatureSearchActivity);
}
