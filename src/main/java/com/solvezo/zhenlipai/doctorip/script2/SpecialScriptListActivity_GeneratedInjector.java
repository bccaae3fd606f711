/*
 * Declares the one method that injects dependencies into a SpecialScriptListActivity.
 */
package com.solvezo.zhenlipai.doctorip.script2;

public interface SpecialScriptListActivity_GeneratedInjector {
  void injectSpecialScriptListActivity(SpecialScriptListActivity specialScriptListActivity);
}
