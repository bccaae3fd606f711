/*
 * Injects VideoModifyingListActivity's dependencies when its context first becomes available. A
 * listener registered in the constructor calls inject(). That method casts the activity to
 * GeneratedComponentManagerHolder, takes its component and calls injectVideoModifyingListActivity
 * with this instance.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_VideoModifyingListActivity extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_VideoModifyingListActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override protected void inject() {
    // If the runtime object does not implement GeneratedComponentManagerHolder, the cast below
    // throws ClassCastException.
    if (!injected) {
      injected = true;
      ((VideoModifyingListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectVideoModifyingListActivity(UnsafeCasts.<VideoModifyingListActivity>unsafeCast(this));
    }
  }
}
