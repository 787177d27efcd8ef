package trusting;

import repository.AppRepository;

/**
 * Stands in for the maker's SDK: the helper behind the trusted devices. There are none here.
 */
public class NetworkHelper {

    AppRepository repository;
}
