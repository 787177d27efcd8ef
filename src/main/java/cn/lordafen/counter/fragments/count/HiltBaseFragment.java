/*
 * Base fragment that connects a fragment to Hilt. It lazily builds one FragmentComponentManager,
 * wraps the fragment's context and layout inflater with Hilt's context wrapper, and routes the
 * default ViewModel factory through Hilt. Both onAttach overloads create the wrapper first and
 * then run field injection, and a flag keeps injection to one run per instance. The one-argument
 * Activity overload also checks that a re-attach uses the same activity as the existing wrapper.
 */
package cn.lordafen.counter.fragments.count;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import injectors.CounterHomeFragmentInjector;

abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  // The ContextWrapper for Fragments.
  private ContextWrapper contextWrapper;

  // Lazily initialized.
  private volatile FragmentComponentManager componentManager;

  /**
   * A separate final lock object serializes creation of the component manager without locking on
   * the fragment itself.
   */
  private final Object componentLock = new Object();

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Double-checked locking: the volatile field lets later calls skip the lock, and the second null
   * check inside the lock stops two threads that both saw null from each building a manager.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * The wrapper is built once from the first non-null base context and then reused by getContext.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Without a context (not attached yet, or detached) there is nothing to wrap, so null is
    // returned instead of a wrapper around null or around the old activity.
    if (super.getContext() == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  // Guards against injecting more than once.
  private boolean injected = false;

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper left from an earlier attach must belong to this same activity; a different one
    // fails the check with the retained-fragment message.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  /**
   * The flag is set before the component call, so a second onAttach, or both overloads running on
   * one attach, inject only once.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((CounterHomeFragmentInjector) generatedComponent())
          .onInject(((CounterHomeFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is layered over the default factory that the superclass returns.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflaters get the same kind of Hilt wrapper, so views inflated by this fragment see a
    // Hilt-aware context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The first call builds the component manager through getComponentManager.
    return getComponentManager().generatedComponent();
  }
}
