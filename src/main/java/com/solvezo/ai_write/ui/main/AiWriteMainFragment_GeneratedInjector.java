/*
 * Declares the method through which Hilt injects dependencies into AiWriteMainFragment.
 */
package com.solvezo.ai_write.ui.main;

public interface AiWriteMainFragment_GeneratedInjector {
  void injectAiWriteMainFragment(AiWriteMainFragment aiWriteMainFragment);
}
