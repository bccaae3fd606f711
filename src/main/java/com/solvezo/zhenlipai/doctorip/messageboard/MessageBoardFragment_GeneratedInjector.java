/*
 * Declares the method through which the dependency graph injects a MessageBoardFragment.
 */
package com.solvezo.zhenlipai.doctorip.messageboard;

public interface MessageBoardFragment_GeneratedInjector {
  void injectMessageBoardFragment(MessageBoardFragment messageBoardFragment);
}
