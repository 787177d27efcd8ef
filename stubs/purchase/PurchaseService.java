package purchase;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import cn.valleria.kkcore.fragment.KKPageFragment;
import repository.AppRepository;

/**
 * Stands in for the maker's SDK: the billing service. This app sells nothing: the purchase page
 * opens and says so, and nothing is unlocked.
 */
public class PurchaseService {

    private final Context context;
    private final AppRepository repository;

    public PurchaseService(Context context, AppRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    /** Opens the purchase page over the activity's screens; back returns. */
    public void openPurchasePage(FragmentActivity activity) {
        KKPageFragment.push(activity, new KKPageFragment("会员",
                "未购买\n\n此版本不提供购买服务，不会解锁任何功能。"));
    }
}
