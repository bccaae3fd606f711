package com.solvezo.zhenlipai.doctorip.videolist;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated Hilt base of VideoListNeedAddFragment: DoctorIpBaseFragment already holds the component manager, so this
 * class only injects the members that VideoListNeedAddFragment adds.
 */
abstract class Hilt_VideoListNeedAddFragment extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseFragment {
  private boolean injected = false;

  Hilt_VideoListNeedAddFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((VideoListNeedAddFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectVideoListNeedAddFragment(UnsafeCasts.<VideoListNeedAddFragment>unsafeCast(this));
    }
  }
}
