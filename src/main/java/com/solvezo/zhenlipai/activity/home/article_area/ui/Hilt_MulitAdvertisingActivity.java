/*
 * Base class that injects MulitAdvertisingActivity's dependencies exactly once, as soon as the
 * activity's context becomes available, through a listener registered in its constructor.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MulitAdvertisingActivity extends DoctorIpBaseActivity {
  /**
   * Guards against injecting twice, whichever path calls inject first.
   */
  private boolean injected = false;

  Hilt_MulitAdvertisingActivity() {
    _initHiltInternal();
  }

  /**
   * The listener fires when ComponentActivity dispatches context availability at the start of
   * onCreate, so fields are injected before the subclass body runs.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so any repeat call returns at once.
    if (!injected) {
      injected = true;
      ((MulitAdvertisingActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMulitAdvertisingActivity(UnsafeCasts.<MulitAdvertisingActivity>unsafeCast(this));
    }
  }
}
