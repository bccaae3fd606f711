package com.solvezo.zhenlipai.doctorip.videolist;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated Hilt base of VideoListFinishedFragment: DoctorIpBaseFragment already holds the component manager, so this
 * class only injects the members that VideoListFinishedFragment adds.
 */
abstract class Hilt_VideoListFinishedFragment extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseFragment {
  private boolean injected = false;

  Hilt_VideoListFinishedFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((VideoListFinishedFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectVideoListFinishedFragment(UnsafeCasts.<VideoListFinishedFragment>unsafeCast(this));
    }
  }
}
