/*
 * Base class that injects DoctorIpAdsListActivity's dependencies through its Hilt component. The
 * constructor registers a context-available listener that calls inject, so injection runs before
 * onCreate's body uses any injected members.
 */
package com.solvezo.zhenlipai.doctorip.advertisement.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_DoctorIpAdsListActivity extends DoctorIpBaseActivity {
  Hilt_DoctorIpAdsListActivity() {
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

  /**
   * Guards inject so that repeated calls inject only once.
   */
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DoctorIpAdsListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder)UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDoctorIpAdsListActivity(UnsafeCasts.<DoctorIpAdsListActivity>unsafeCast(this));
    }
  }
}
