/*
 * Declares a single method that injects dependencies into a LiteraturePersonalActivity.
 */
package com.solvezo.literature;

public interface LiteraturePersonalActivity_GeneratedInjector {
  void injectLiteraturePersonalActivity(LiteraturePersonalActivity literaturePersonalActivity);
}
