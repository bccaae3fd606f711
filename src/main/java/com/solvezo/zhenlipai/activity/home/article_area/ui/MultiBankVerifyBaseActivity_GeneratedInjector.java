/*
 * Hilt entry-point interface installed in the activity component, through which Hilt performs
 * member injection into MultiBankVerifyBaseActivity.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MultiBankVerifyBaseActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MultiBankVerifyBaseActivity_GeneratedInjector {
  /**
   * Hilt calls this with the activity instance to inject its members.
   */
  void injectMultiBankVerifyBaseActivity(MultiBankVerifyBaseActivity multiBankVerifyBaseActivity);
}
