/*
 * Declares the one method Hilt uses to inject dependencies into a ScriptSearchActivity.
 */
package com.solvezo.zhenlipai.doctorip.script;

public interface ScriptSearchActivity_GeneratedInjector {
  void injectScriptSearchActivity(ScriptSearchActivity scriptSearchActivity);
}
