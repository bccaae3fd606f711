/*
 * Supplies VideoListActivity's dependencies once, as soon as the activity has a context. The
 * constructor attaches a listener that calls inject(). inject() gets the component through
 * GeneratedComponentManagerHolder and uses VideoListActivity_GeneratedInjector to inject this
 * instance.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_VideoListActivity extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_VideoListActivity() {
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
    // The injected flag makes every call after the first do nothing.
    if (!injected) {
      injected = true;
      ((VideoListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectVideoListActivity(UnsafeCasts.<VideoListActivity>unsafeCast(this));
    }
  }
}
