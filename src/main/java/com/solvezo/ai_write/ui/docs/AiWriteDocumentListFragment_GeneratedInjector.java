/*
 * Declares the method that injects the dependencies of an AiWriteDocumentListFragment.
 */
package com.solvezo.ai_write.ui.docs;

public interface AiWriteDocumentListFragment_GeneratedInjector {
  void injectAiWriteDocumentListFragment(AiWriteDocumentListFragment aiWriteDocumentListFragment);
}
