/*
 * Performs one-time injection for VideoDetailActivity when its context becomes available. The
 * listener added in the constructor calls inject(). That method pulls the component from
 * GeneratedComponentManagerHolder and passes this instance to injectVideoDetailActivity.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_VideoDetailActivity extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_VideoDetailActivity() {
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
    if (!injected) {
      // Marking injected before the call keeps a repeat inject() from running the injector twice.
      injected = true;
      ((VideoDetailActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectVideoDetailActivity(UnsafeCasts.<VideoDetailActivity>unsafeCast(this));
    }
  }
}
