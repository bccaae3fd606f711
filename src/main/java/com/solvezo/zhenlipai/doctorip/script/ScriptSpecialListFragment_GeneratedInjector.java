/*
 * Hilt entry point that injects dependencies into ScriptSpecialListFragment.
 */
package com.solvezo.zhenlipai.doctorip.script;

public interface ScriptSpecialListFragment_GeneratedInjector {
  void injectScriptSpecialListFragment(ScriptSpecialListFragment scriptSpecialListFragment);
}
