package injection;

import cn.lordafen.counter.fragments.more.MoreFragment;

/**
 * Implemented by the fragment component: injects a MoreFragment.
 */
public interface MoreFragmentComponent {

    void onInject(MoreFragment fragment);
}
