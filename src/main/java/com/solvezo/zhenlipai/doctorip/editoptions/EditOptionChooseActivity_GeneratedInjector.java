/*
 * Hilt entry point, installed in the activity component, that injects fields into
 * EditOptionChooseActivity.
 */
package com.solvezo.zhenlipai.doctorip.editoptions;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EditOptionChooseActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EditOptionChooseActivity_GeneratedInjector {
  /**
   * Injects the injectable fields in the given {@link EditOptionChooseActivity}.
   */
  void injectEditOptionChooseActivity(EditOptionChooseActivity editOptionChooseActivity);
}
