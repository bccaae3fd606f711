/*
 * Fills VideoNeedAddListActivity's dependencies once its context is ready. Construction registers
 * a listener that invokes inject(). That method fetches the component from
 * GeneratedComponentManagerHolder and passes this instance to injectVideoNeedAddListActivity.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_VideoNeedAddListActivity extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_VideoNeedAddListActivity() {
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
    // Only the first call gets past this check, so the listener and any other caller cannot inject
    // twice.
    if (!injected) {
      injected = true;
      ((VideoNeedAddListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectVideoNeedAddListActivity(UnsafeCasts.<VideoNeedAddListActivity>unsafeCast(this));
    }
  }
}
