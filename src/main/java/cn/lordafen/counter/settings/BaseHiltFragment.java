/*
 * Gives AboutFragment its Hilt wiring: a lazily created FragmentComponentManager supplies the
 * generated component, and on attach the fragment gets a context wrapper and is member-injected
 * once through AboutFragmentComponent.onInject. getContext and the layout inflater hand out
 * wrappers tied to this fragment, so views inflated here can resolve bindings from its component.
 */
package cn.lordafen.counter.settings;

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

import injection.AboutFragmentComponent;

abstract class BaseHiltFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    private ContextWrapper componentContextWrapper;

    /**
     * Volatile together with the lock below gives double-checked locking, so concurrent first
     * calls create a single manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if(componentManager == null) {
            synchronized (componentManagerLock) {
                if(componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContextWrapper;
        // A second attach is allowed only to the same activity; a different one makes checkState
        // throw with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        if(componentContextWrapper == null) {
            // super.getContext() supplies the base context; this class's own getContext() calls
            // back into this method and would recurse.
            componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    protected void inject() {
        if(!injected) {
            // The flag is set before onInject, so a later attach skips injection; the cast
            // requires the concrete fragment to be an AboutFragment.
            injected = true;
            ((AboutFragmentComponent)generatedComponent()).onInject((AboutFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null while there is no base context (before attach or after detach). Otherwise
        // it returns the wrapper.
        if(super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return componentContextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context so inflated views see this fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory serves the view models it knows and falls back to the default factory for
        // the rest.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


}
