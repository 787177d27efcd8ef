package entry;

import core.AppServices;

/**
 * Entry point that reaches the app component's services from any Context of the app
 * ({@code EntryPoints.get(applicationContext, AppComponentEntryPoint.class)}).
 */
public interface AppComponentEntryPoint {

    AppServices appComponent();
}
