/*
 * Injects DoctorIpRecordsActivity's dependencies once, as soon as the activity has a context. The
 * constructor registers a context-available listener, and that listener calls inject(). inject()
 * takes the activity's component and uses DoctorIpRecordsActivity_GeneratedInjector to fill this
 * instance, cast to DoctorIpRecordsActivity.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_DoctorIpRecordsActivity extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity {
  /**
   * Stays false until the first inject() runs, so later calls from the listener or from any other
   * caller skip a second injection.
   */
  private boolean injected = false;

  Hilt_DoctorIpRecordsActivity() {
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
      injected = true;
      ((DoctorIpRecordsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDoctorIpRecordsActivity(UnsafeCasts.<DoctorIpRecordsActivity>unsafeCast(this));
    }
  }
}
