/*
 * Dagger factory that supplies AiWriteService by passing the Context from its provider to
 * AiWriteServiceModule.createAiWriteService.
 */
package com.solvezo.ai_write.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AiWriteServiceModule_CreateAiWriteServiceFactory implements Factory<AiWriteService> {
  private final Provider<Context> contextProvider;

  public AiWriteServiceModule_CreateAiWriteServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AiWriteService get() {
    // This class keeps no instance, so each get() runs the module method again and builds a new
    // service.
    return createAiWriteService(contextProvider.get());
  }

  public static AiWriteServiceModule_CreateAiWriteServiceFactory create(
      Provider<Context> contextProvider) {
    return new AiWriteServiceModule_CreateAiWriteServiceFactory(contextProvider);
  }

  public static AiWriteService createAiWriteService(Context context) {
    // checkNotNullFromProvides rejects a null result from the @Provides method here, instead of
    // letting it reach an injection site.
    return Preconditions.checkNotNullFromProvides(AiWriteServiceModule.createAiWriteService(context));
  }
}
