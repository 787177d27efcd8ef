/*
 * Connects the activity to its dependency component. A listener registered in the constructor
 * injects the activity the first time a context becomes available. The activity component is made
 * lazily through a double-checked ActivityComponentManager, and default ViewModel creation is
 * routed through that component's factory.
 */
package cn.lordafen.counter.app;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import activity.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class CounterActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so the null check outside the lock sees a fully constructed manager once another
   * thread has assigned it.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  CounterActivityBase() {
    // Context listeners fire during ComponentActivity's onCreate, so subclass code after
    // super.onCreate finds the injected fields already set.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        CounterActivityBase.this.injectActivityOnce();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivityOnce() {
    if (!injected) {
      // The flag is set before the callback, so a second context notification, or a callback that
      // throws, never leads to another injection attempt.
      injected = true;
      ((CounterActivityCallback) generatedComponent()).onActivityAvailable((CounterActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
