package cn.lordafen.counter.fragments.more;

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

import injection.MoreFragmentComponent;

/**
 * Hilt base fragment: it wraps the context so injected views can be inflated, and it injects the
 * fragment once when attached.
 */
abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {

  private ContextWrapper contextWrapper;

  /**
   * Created lazily once. Later calls keep the wrapper around the first context seen.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment = */ this);
    }
  }

  /**
   * volatile is needed for the double-checked lock below, so other threads never see a partly
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Gets the component manager for this fragment, creating it once under a lock.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to change how the manager is created.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private boolean injected = false;

  /**
   * Injects the fragment if it has not yet been injected.
   *
   * <p>Note that this method is called in the {@code onAttach} method.
   *
   * <p>This method is a no-op if the fragment has already been injected.
   */
  protected void inject() {
    // Both onAttach overloads call inject(), and the Context variant also runs the Activity one
    // through the superclass. The flag keeps injection to a single run.
    if (!injected) {
      injected = true;
      MoreFragmentComponent component = (MoreFragmentComponent) generatedComponent();
      // The result of unsafeCast(this) must be a MoreFragment. Otherwise this cast throws
      // ClassCastException.
      MoreFragment injectedMoreFragment = (MoreFragment) UnsafeCasts.unsafeCast(this);
      component.onInject(injectedMoreFragment);
    }
  }

  /**
   * {@inheritDoc}
   *
   * <p>If {@code super.getContext()} is {@code null} and no context wrapper has been created yet,
   * this will return {@code null}.
   */
  @Override
  public Context getContext() {
    // Before the first attach and after detach this returns null instead of wrapping a null
    // context or the old activity.
    if (super.getContext() == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the generated component held by the component manager.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  // Fails if the fragment is attached again to a different activity.
  @CallSuper
  @MainThread
  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // On the first attach the wrapper is null, so the check passes. On a later attach it must find
    // the same activity.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method always returns an inflater whose context is wrapped so it has access to the generated component to
   * inflate injected views.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater's context gives inflated views access to the fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
