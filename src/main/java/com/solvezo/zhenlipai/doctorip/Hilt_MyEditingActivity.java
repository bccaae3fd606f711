/*
 * Injects MyEditingActivity's dependencies when the activity first gets a context. The constructor
 * adds a listener for that event, and the listener calls inject(). That method resolves the
 * component through GeneratedComponentManagerHolder and calls injectMyEditingActivity on this
 * instance.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MyEditingActivity extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_MyEditingActivity() {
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
    // Guarded by injected, so a second call from the listener or elsewhere leaves the already
    // injected fields alone.
    if (!injected) {
      injected = true;
      ((MyEditingActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMyEditingActivity(UnsafeCasts.<MyEditingActivity>unsafeCast(this));
    }
  }
}
