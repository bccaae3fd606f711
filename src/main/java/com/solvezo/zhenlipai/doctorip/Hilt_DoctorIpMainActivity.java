package com.solvezo.zhenlipai.doctorip;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Generated base class for Hilt activity. DO NOT modify! */
abstract class Hilt_DoctorIpMainActivity extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_DoctorIpMainActivity() {
    _initHiltInternal();
  }

  // Used to lazily add dependency injection to Application and activities at the right time.
  private void _initHiltInternal() {
    // Injection happens only once a context is available during creation, so DoctorIpMainActivity
    // can use injected fields from onCreate onward.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The guard flag makes any later inject() call return without injecting the fields a second
    // time.
    if (!injected) {
      injected = true;
      ((DoctorIpMainActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
      	  .injectDoctorIpMainActivity((DoctorIpMainActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
