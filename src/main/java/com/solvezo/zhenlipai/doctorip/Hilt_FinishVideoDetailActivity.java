/*
 * Fills FinishVideoDetailActivity's dependencies once its context becomes available. A listener
 * added in the constructor calls inject(), which casts the activity to
 * GeneratedComponentManagerHolder, fetches its component and passes this instance to
 * FinishVideoDetailActivity_GeneratedInjector.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_FinishVideoDetailActivity extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_FinishVideoDetailActivity() {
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
    // The flag is set before injecting, so the listener and any other caller of inject() inject
    // only once.
    if (!injected) {
      injected = true;
      ((FinishVideoDetailActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFinishVideoDetailActivity(UnsafeCasts.<FinishVideoDetailActivity>unsafeCast(this));
    }
  }
}
