/*
 * Declares a single method that injects dependencies into a LiteratureHomeActivity.
 */
package com.solvezo.literature;

public interface LiteratureHomeActivity_GeneratedInjector {
  void injectLiteratureHomeActivity(LiteratureHomeActivity literatureHomeActivity);
}
