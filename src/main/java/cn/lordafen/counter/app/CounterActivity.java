package cn.lordafen.counter.app;

import android.os.Bundle;

import cn.lordafen.counter.fragments.count.CounterListFragment;
import legal.LegalNavigator;
import purchase.PurchaseService;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher activity: shows the root fragment with the top-level screens as tabs. Other screens
 * are pushed over it and back pops them.
 */
public class CounterActivity extends CounterActivityBase {

    LegalNavigator legalNavigator;

    PurchaseService purchaseService;

    /** The count list of each folder on the home screen, by folder id. */
    private Map<Long, CounterListFragment> fragmentCache = new HashMap<>();

    public CounterActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new RootTabFragment())
                    .commit();
        }
    }

    public Map<Long, CounterListFragment> getFragmentCache() {
        return fragmentCache;
    }

    public void setFragmentCache(Map<Long, CounterListFragment> fragmentCache) {
        this.fragmentCache = fragmentCache;
    }

    public PurchaseService getPurchaseService() {
        return purchaseService;
    }
}
