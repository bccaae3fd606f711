/*
 * Declares the Hilt entry point, installed in ActivityComponent, whose single method receives a
 * MultiSignFillActivity instance to inject.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MultiSignFillActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MultiSignFillActivity_GeneratedInjector {
  void injectMultiSignFillActivity(MultiSignFillActivity multiSignFillActivity);
}
