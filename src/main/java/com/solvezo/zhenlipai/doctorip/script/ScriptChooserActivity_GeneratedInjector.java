package com.solvezo.zhenlipai.doctorip.script;

/**
 * Implemented by the generated component to inject ScriptChooserActivity.
 */
public interface ScriptChooserActivity_GeneratedInjector {
  void injectScriptChooserActivity(ScriptChooserActivity scriptChooserActivity);
}
