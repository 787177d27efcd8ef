package network;

/**
 * Stands in for the maker's SDK: the module that provides its account and sync services.
 */
public class NetworkModule {
}
