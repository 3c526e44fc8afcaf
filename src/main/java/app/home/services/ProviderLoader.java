package app.home.services;

/**
 * Providers Loader Contract.
 */
public interface ProviderLoader {

    /**
     * Method use to load providers.
     */
    void getProviders();
}
