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

import component.Casts;
import component.Checks;
import component.ComponentProvider;

import dagger.hilt.android.internal.managers.f_2;

import injection.AboutFragmentComponent;

import viewmodels.ViewModelFactories;

/**
 * inject() casts this to AboutFragment, so AboutFragment must be the only subclass of this base.
 */
abstract class BaseHiltFragment extends BaseFragment implements ComponentProvider {

    private ContextWrapper componentContextWrapper;

    /**
     * volatile plus the lock gives double-checked creation, so one manager is built per fragment.
     */
    private volatile f_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().h();
    }

    public final f_2 getComponentManager() {
        if(componentManager == null) {
            synchronized (componentManagerLock) {
                if(componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContextWrapper;
        // Re-attaching is allowed only to the same activity. A different one fails this state
        // check.
        Checks.checkState(contextWrapper == null || f_2.d(contextWrapper) == activity,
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
            componentContextWrapper = f_2.b(super.getContext(), this);
        }
    }

    protected void inject() {
        // Both onAttach overloads call inject(). The flag makes only the first call inject, and it
        // is set before injecting.
        if(!injected) {
            injected = true;
            ((AboutFragmentComponent)generatedComponent()).injectAboutFragment((AboutFragment) Casts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when neither a base context nor a wrapper exists. Otherwise it returns
        // the wrapper, even after the base context is gone.
        if(super.getContext() == null && componentContextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return componentContextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(f_2.c(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory instead of replacing it, so super's factory is still reached.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


}
