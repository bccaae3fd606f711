package com.solvezo.zhenlipai.doctorip.videolist;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated Hilt base of VideoListEditingFragment: DoctorIpBaseFragment already holds the component manager, so this
 * class only injects the members that VideoListEditingFragment adds.
 */
abstract class Hilt_VideoListEditingFragment extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseFragment {
  private boolean injected = false;

  Hilt_VideoListEditingFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((VideoListEditingFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectVideoListEditingFragment(UnsafeCasts.<VideoListEditingFragment>unsafeCast(this));
    }
  }
}
