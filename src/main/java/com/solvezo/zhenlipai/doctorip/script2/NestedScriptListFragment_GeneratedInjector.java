/*
 * Declares the one method that injects dependencies into a NestedScriptListFragment.
 */
package com.solvezo.zhenlipai.doctorip.script2;

public interface NestedScriptListFragment_GeneratedInjector {
  void injectNestedScriptListFragment(NestedScriptListFragment nestedScriptListFragment);
}
