/*
 * Hilt entry point installed in the activity component; its single method injects dependencies
 * into an AiWriteMainActivity instance.
 */
package com.solvezo.ai_write;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AiWriteMainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AiWriteMainActivity_GeneratedInjector {
  void injectAiWriteMainActivity(AiWriteMainActivity aiWriteMainActivity);
}
