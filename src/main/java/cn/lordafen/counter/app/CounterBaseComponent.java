package cn.lordafen.counter.app;

import core.AppServices;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import entry.AppComponentEntryPoint;
import repository.AppRepository;

/**
 * The app component (the app-wide singletons): injects the application, builds the
 * activity-retained components and hands out the app's services.
 */
public abstract class CounterBaseComponent implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        CounterApplicationCallback, AppComponentEntryPoint, AppServices {

    public abstract AppRepository getRepository();

    @Override
    public AppServices appComponent() {
        return this;
    }
}
