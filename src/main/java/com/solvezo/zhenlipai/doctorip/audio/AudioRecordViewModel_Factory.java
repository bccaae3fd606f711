/*
 * Builds AudioRecordViewModel for Dagger by taking a SavedStateHandle and an application Context
 * from its two providers on each get, so every call returns a new instance. create wraps the
 * providers in a factory, and newInstance calls the constructor directly.
 */
package com.solvezo.zhenlipai.doctorip.audio;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AudioRecordViewModel_Factory implements Factory<AudioRecordViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<Context> contextProvider;

  public AudioRecordViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<Context> contextProvider) {
    this.handleProvider = handleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioRecordViewModel get() {
    // The providers are read on every call rather than cached.
    return newInstance(handleProvider.get(), contextProvider.get());
  }

  public static AudioRecordViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<Context> contextProvider) {
    return new AudioRecordViewModel_Factory(handleProvider, contextProvider);
  }

  public static AudioRecordViewModel newInstance(SavedStateHandle handle, Context context) {
    return new AudioRecordViewModel(handle, context);
  }
}
