/*
 * Hilt entry point, installed in the activity component, that performs member injection on a
 * ReviewBoardActivity instance.
 */
package com.solvezo.zhenlipai.doctorip.messageboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ReviewBoardActivity_GeneratedInjector {
  void injectReviewBoardActivity(ReviewBoardActivity reviewBoardActivity);
}
