/*
 * Base for PersonalScriptListActivity that runs member injection once a Context is available. The
 * constructor registers a listener, and that listener calls inject(). inject() gets the component
 * from this activity and injects it as a PersonalScriptListActivity.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_PersonalScriptListActivity extends DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_PersonalScriptListActivity() {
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
    // The injected flag makes any repeat call, from the listener or elsewhere, do nothing.
    if (!injected) {
      injected = true;
      ((PersonalScriptListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPersonalScriptListActivity((PersonalScriptListActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
