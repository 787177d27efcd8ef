package injection;

import cn.lordafen.counter.settings.AboutFragment;

/**
 * Implemented by the fragment component: injects an AboutFragment.
 */
public interface AboutFragmentComponent {

    void onInject(AboutFragment fragment);
}
