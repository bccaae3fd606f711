/*
 * Declares the single method Hilt uses to inject dependencies into a LiteratureSubscribeActivity.
 */
package com.solvezo.literature;

public interface LiteratureSubscribeActivity_GeneratedInjector {
  void injectLiteratureSubscribeActivity(LiteratureSubscribeActivity literatureSubscribeActivity);
}
