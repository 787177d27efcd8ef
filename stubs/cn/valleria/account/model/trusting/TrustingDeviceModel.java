package cn.valleria.account.model.trusting;

import androidx.lifecycle.ViewModel;

import trusting.NetworkHelper;

/**
 * Stands in for the maker's SDK: the ViewModel of the trusted devices. There are none here.
 */
public class TrustingDeviceModel extends ViewModel {

    NetworkHelper networkHelper;
}
