/*
 * Hilt entry-point interface installed in the activity component; its single method lets Hilt
 * inject members into an AreaArticleMainActivity instance.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = AreaArticleMainActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AreaArticleMainActivity_GeneratedInjector {
  void injectAreaArticleMainActivity(AreaArticleMainActivity areaArticleMainActivity);
}
