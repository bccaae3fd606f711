/*
 * Hilt entry point, installed in the activity component, through which BindEmailActivity receives
 * its injected members.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BindEmailActivity_GeneratedInjector {
  void injectBindEmailActivity(BindEmailActivity bindEmailActivity);
}
