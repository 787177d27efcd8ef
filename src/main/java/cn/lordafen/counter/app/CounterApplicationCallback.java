package cn.lordafen.counter.app;

/**
 * Told when the CounterApplication is created, to inject it.
 */
public interface CounterApplicationCallback {

    void onApplicationAvailable(CounterApplication application);
}
