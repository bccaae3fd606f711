package com.solvezo.zhenlipai.doctorip;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Generated base class for Hilt activity. DO NOT modify! */
abstract class Hilt_AdvertisingActivity extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_AdvertisingActivity() {
    _initHiltInternal();
  }

  // Used to lazily add dependency injection to Application and activities at the right time.
  private void _initHiltInternal() {
    // Injection waits until the activity has a context, which it gets during creation, so injected
    // fields are ready by the time subclass onCreate code runs.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag limits injection to one run, even if inject() is called again later on this
    // instance.
    if (!injected) {
      injected = true;
      ((AdvertisingActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
      	  .injectAdvertisingActivity((AdvertisingActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
