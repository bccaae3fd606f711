/*
 * Runs dependency injection once for SpecialScriptListActivity. The constructor registers a
 * listener so that inject() runs as soon as the activity has a context. inject() then casts this
 * activity to the component holder and asks the component's injector to fill in the concrete
 * subclass.
 */
package com.solvezo.zhenlipai.doctorip.script2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_SpecialScriptListActivity extends DoctorIpBaseActivity {

  private boolean injected = false;

  Hilt_SpecialScriptListActivity() {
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

  @Override
  protected void inject() {
    // The flag makes repeat calls do nothing, so the injector runs at most once per instance even
    // if the listener fires again.
    if (!injected) {

      injected = true;
      ((SpecialScriptListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)).generatedComponent()).injectSpecialScriptListActivity((SpecialScriptListActivity) UnsafeCasts.<SpecialScriptListActivity>unsafeCast(this));
    }
  }
}
