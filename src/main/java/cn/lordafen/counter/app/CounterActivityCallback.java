package cn.lordafen.counter.app;

/**
 * Told when a CounterActivity has its context, to inject it.
 */
public interface CounterActivityCallback {

    void onActivityAvailable(CounterActivity activity);
}
