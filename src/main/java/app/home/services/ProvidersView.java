package app.home.services;

import java.util.List;

import app.provider.model.Provider;
import app.ui.callback.ValueCallback;

/**
 * Providers View Contract.
 */
public interface ProvidersView extends ValueCallback {

    /**
     * Method called to show providers.
     *
     * @param providers Providers.
     */
    void showProviders(List<Provider> providers);



    /**
     * Method called to show or hide loading view.
     *
     * @param show Show or hide.
     */
    void showLoading(boolean show);
}
