package social;

import cn.valleria.account.model.social.SocialViewModel;

/**
 * Stands in for the maker's SDK: makes the social-accounts ViewModel.
 */
public final class SocialViewModelFactory {

    public static SocialViewModel newInstance() {
        return new SocialViewModel();
    }
}
