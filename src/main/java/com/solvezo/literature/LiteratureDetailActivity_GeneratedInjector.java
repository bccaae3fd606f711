/*
 * Declares a single method that injects dependencies into a LiteratureDetailActivity.
 */
package com.solvezo.literature;

public interface LiteratureDetailActivity_GeneratedInjector {
  void injectLiteratureDetailActivity(LiteratureDetailActivity literatureDetailActivity);
}
