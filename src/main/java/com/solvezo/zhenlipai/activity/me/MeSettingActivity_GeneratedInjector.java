/*
 * Declares the single hook that injects dependencies into a MeSettingActivity.
 */
package com.solvezo.zhenlipai.activity.me;

public interface MeSettingActivity_GeneratedInjector {
  void injectMeSettingActivity(MeSettingActivity meSettingActivity);
}
