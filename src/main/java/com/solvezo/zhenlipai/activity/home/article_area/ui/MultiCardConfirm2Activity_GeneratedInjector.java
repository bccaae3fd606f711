/*
 * Hilt entry-point interface installed in the activity component, through which Hilt performs
 * member injection into MultiCardConfirm2Activity.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MultiCardConfirm2Activity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MultiCardConfirm2Activity_GeneratedInjector {
  /**
   * Hilt calls this with the activity instance to inject its members.
   */
  void injectMultiCardConfirm2Activity(MultiCardConfirm2Activity multiCardConfirm2Activity);
}
