/*
 * Same pattern for ScriptSearchActivity. The constructor registers a context-available listener
 * that calls inject(). inject() casts this activity to a component holder and passes itself to the
 * injector as a ScriptSearchActivity.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ScriptSearchActivity extends DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_ScriptSearchActivity() {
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
    // Guarded by the injected flag, so injection happens at most once per instance.
    if (!injected) {
      injected = true;
      ((ScriptSearchActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectScriptSearchActivity((ScriptSearchActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
