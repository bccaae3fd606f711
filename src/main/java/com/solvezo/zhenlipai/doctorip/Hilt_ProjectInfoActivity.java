/*
 * Runs injection for ProjectInfoActivity once its context is ready. The listener registered in the
 * constructor triggers inject(), which obtains the component through
 * GeneratedComponentManagerHolder and hands this instance to injectProjectInfoActivity.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ProjectInfoActivity extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_ProjectInfoActivity() {
    super();
    // Registering here, during construction, puts the listener in place before the activity's
    // context becomes available.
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
      injected = true;
      ((ProjectInfoActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectProjectInfoActivity(UnsafeCasts.<ProjectInfoActivity>unsafeCast(this));
    }
  }
}
