/*
 * Gives TransportUploadService its Hilt service component and injects its members exactly once, in
 * onCreate, ahead of Service.onCreate. generatedComponent() and inject() both go through
 * componentManager(), which creates the single ServiceComponentManager lazily under a lock.
 */
package com.solvezo.zhenlipai.common.transport;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated Hilt base of TransportUploadService: members are injected in onCreate, before the subclass's own
 * onCreate body runs.
 */
abstract class Hilt_TransportUploadService extends android.app.Service implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the unlocked read in componentManager() never sees a half-built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so a repeat call to inject() becomes a no-op.
   */
  private boolean injected = false;

  Hilt_TransportUploadService() {
    super();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Runs before super.onCreate, so members are ready for any code that follows.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the inner check keeps two threads that both saw null from each
    // creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TransportUploadService_GeneratedInjector) this.generatedComponent()).injectTransportUploadService(UnsafeCasts.<TransportUploadService>unsafeCast(this));
    }
  }
}
