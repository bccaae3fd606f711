/*
 * Registers MessageBoardViewModel with the view model machinery. BindsModule puts the view model
 * into a map of ViewModels keyed by its class name, and KeyModule adds the same name to a set of
 * strings. The two strings must stay identical.
 */
package com.solvezo.zhenlipai.doctorip.messageboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MessageBoardViewModel_HiltModules {
  private MessageBoardViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel")
    public abstract ViewModel binds(MessageBoardViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel";
    }
  }
}
