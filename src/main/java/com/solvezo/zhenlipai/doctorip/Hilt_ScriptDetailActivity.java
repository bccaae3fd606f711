/*
 * Gives ScriptDetailActivity its injected dependencies once a context is available. Construction
 * registers a listener that calls inject(). That method reaches the component via
 * GeneratedComponentManagerHolder and passes this instance to
 * ScriptDetailActivity_GeneratedInjector.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ScriptDetailActivity extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_ScriptDetailActivity() {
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
      // Set first, so any further inject() call returns without touching the component.
      injected = true;
      ((ScriptDetailActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectScriptDetailActivity(UnsafeCasts.<ScriptDetailActivity>unsafeCast(this));
    }
  }
}
