package social;

/**
 * Stands in for the maker's SDK: the key of the social-accounts ViewModel in the ViewModel map.
 */
public final class SocialViewModelKey {

    public static String provide() {
        return "cn.valleria.account.model.social.SocialViewModel";
    }
}
