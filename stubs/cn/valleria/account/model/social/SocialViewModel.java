package cn.valleria.account.model.social;

import androidx.lifecycle.ViewModel;

import social.CounterHelper;

/**
 * Stands in for the maker's SDK: the ViewModel of the linked social accounts. There are none here.
 */
public class SocialViewModel extends ViewModel {

    CounterHelper counterHelper;
}
