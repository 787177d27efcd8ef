package social;

import repository.AppRepository;

/**
 * Stands in for the maker's SDK: the helper behind the linked social accounts. There are none here.
 */
public class CounterHelper {

    AppRepository repository;
}
