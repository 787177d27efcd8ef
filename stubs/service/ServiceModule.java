package service;

/**
 * Stands in for the maker's SDK: the module that provides its repository, legal consent and
 * billing services.
 */
public class ServiceModule {
}
