/*
 * Builds the root component when it is first needed, from a supplier that wraps this application.
 * The application's fields are injected through the component's callback at the start of onCreate.
 */
package cn.lordafen.counter.app;

import androidx.annotation.CallSuper;

import application.BaseApplication;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class CounterApplicationBase extends BaseApplication implements GeneratedComponentManager<Object> {
  /**
   * The supplier wraps this application in an ApplicationContextModule. That is the one module the
   * component Builder demands.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          // The manager caches the component this returns, so the builder chain runs once per
          // application.
          return CounterAppComponent.builder()
              .setContextModule(new ApplicationContextModule(CounterApplicationBase.this)).build();
        }
      });

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  @CallSuper
  @Override
  public void onCreate() {
    ((CounterApplicationCallback) generatedComponent()).onApplicationAvailable((CounterApplication) UnsafeCasts.unsafeCast(this));
    // Injection runs before super.onCreate, so BaseApplication's onCreate already sees the
    // repository, account manager, sync manager and legal navigator set.
    super.onCreate();
  }
}
