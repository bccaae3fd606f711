/*
 * Declares the one method Hilt uses to inject dependencies into a ScriptListFragment.
 */
package com.solvezo.zhenlipai.doctorip.script;

public interface ScriptListFragment_GeneratedInjector {
  void injectScriptListFragment(ScriptListFragment scriptListFragment);
}
