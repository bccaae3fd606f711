/*
 * Supplies the view model key string through a single shared factory instance that the holder
 * class creates on first use. checkNotNullFromProvides throws if provide ever returns null.
 */
package com.solvezo.zhenlipai.doctorip.messageboard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageBoardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MessageBoardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MessageBoardViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MessageBoardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessageBoardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
