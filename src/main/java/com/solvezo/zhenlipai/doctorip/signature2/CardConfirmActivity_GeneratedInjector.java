/*
 * Declares the hook a dependency injector calls to fill in a CardConfirmActivity's dependencies.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

public interface CardConfirmActivity_GeneratedInjector {
  void injectCardConfirmActivity(CardConfirmActivity cardConfirmActivity);
}
