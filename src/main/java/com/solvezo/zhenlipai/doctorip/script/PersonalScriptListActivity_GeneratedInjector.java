package com.solvezo.zhenlipai.doctorip.script;

/**
 * Implemented by the generated component. Hilt_PersonalScriptListActivity casts to this interface
 * to inject the activity.
 */
public interface PersonalScriptListActivity_GeneratedInjector {
  void injectPersonalScriptListActivity(PersonalScriptListActivity personalScriptListActivity);
}
