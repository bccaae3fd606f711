/*
 * Injects ShowcaseActivity's dependencies once, when the activity's context becomes available. The
 * constructor installs a listener that calls inject(). inject() casts to
 * GeneratedComponentManagerHolder to get the component and calls injectShowcaseActivity with this
 * instance.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ShowcaseActivity extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_ShowcaseActivity() {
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
    // Only the first call injects, so later calls leave the injected fields as they are.
    if (!injected) {
      injected = true;
      ((ShowcaseActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectShowcaseActivity(UnsafeCasts.<ShowcaseActivity>unsafeCast(this));
    }
  }
}
