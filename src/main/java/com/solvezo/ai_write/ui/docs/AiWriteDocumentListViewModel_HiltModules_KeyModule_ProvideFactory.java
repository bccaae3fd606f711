/*
 * Dagger factory that hands out the view model's class-name key from KeyModule.provide, rejecting
 * a null value.
 */
package com.solvezo.ai_write.ui.docs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AiWriteDocumentListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AiWriteDocumentListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AiWriteDocumentListViewModel_HiltModules.KeyModule.provide());
  }

  // InstanceHolder creates the one shared INSTANCE only when create() first touches it, and JVM
  // class initialization makes sure it is created once.
  private static final class InstanceHolder {
    private static final AiWriteDocumentListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AiWriteDocumentListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
