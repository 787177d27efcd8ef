package helper;

import repository.AppRepository;

/**
 * Stands in for the maker's SDK: a helper its screens use, holding the shared repository.
 */
public class BaseHelper {

    AppRepository repository;
}
