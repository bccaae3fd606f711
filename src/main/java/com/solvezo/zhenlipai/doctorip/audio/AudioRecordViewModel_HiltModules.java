/*
 * Registers AudioRecordViewModel with Hilt. BindsModule puts the instance into a
 * ViewModelComponent map under the class's fully qualified name. KeyModule adds that same string
 * to a set in ActivityRetainedComponent. The two strings must stay identical for the key to find
 * the binding.
 */
package com.solvezo.zhenlipai.doctorip.audio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = AudioRecordViewModel.class
)
public final class AudioRecordViewModel_HiltModules {
  private AudioRecordViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel")
    public abstract ViewModel binds(AudioRecordViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("unchecked")
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel";
    }
  }
}
