package com.solvezo.zhenlipai.doctorip;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Generated base class for Hilt activity. DO NOT modify! */
abstract class Hilt_CreateVideoTaskActivity extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_CreateVideoTaskActivity() {
    _initHiltInternal();
  }

  // Used to lazily add dependency injection to Application and activities at the right time.
  private void _initHiltInternal() {
    // Injection is deferred until a context becomes available during activity creation, so fields
    // are set before CreateVideoTaskActivity code in onCreate uses them.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag makes repeat calls no-ops, so the component injects this activity exactly once per
    // instance.
    if (!injected) {
      injected = true;
      ((CreateVideoTaskActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
      	  .injectCreateVideoTaskActivity((CreateVideoTaskActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
