package injectors;

import cn.lordafen.counter.fragments.count.CounterHomeFragment;

/**
 * Implemented by the fragment component: injects a CounterHomeFragment.
 */
public interface CounterHomeFragmentInjector {

    void onInject(CounterHomeFragment fragment);
}
