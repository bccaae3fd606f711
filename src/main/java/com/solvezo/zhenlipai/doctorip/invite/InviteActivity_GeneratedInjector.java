/*
 * Hilt entry point installed in the activity component; its one method lets that component inject
 * InviteActivity's dependencies.
 */
package com.solvezo.zhenlipai.doctorip.invite;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = InviteActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface InviteActivity_GeneratedInjector {
  void injectInviteActivity(InviteActivity inviteActivity);
}
