/*
 * Declares the single method Hilt uses to inject dependencies into a
 * LiteratureRelativeListActivity.
 */
package com.solvezo.literature;

public interface LiteratureRelativeListActivity_GeneratedInjector {
  void injectLiteratureRelativeListActivity(
      LiteratureRelativeListActivity literatureRelativeListActivity);
}
