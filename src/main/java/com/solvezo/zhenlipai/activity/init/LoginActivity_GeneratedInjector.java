/*
 * Declares injectLoginActivity, which receives a LoginActivity instance for injection.
 */
package com.solvezo.zhenlipai.activity.init;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
