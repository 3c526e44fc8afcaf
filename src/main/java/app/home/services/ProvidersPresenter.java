/*
 * Loads the provider list through a Retrofit service and pushes it to a ProvidersView, keeping
 * only providers flagged for mobile display. getProviders shows the loading indicator and enqueues
 * the request. Each callback hides the indicator before rendering either the filtered list or an
 * empty list with an error code. The view and context sit in mutable fields that the asynchronous
 * callback reads when it runs, not when the request starts.
 */
package app.home.services;

import android.content.Context;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.provider.ProviderService;

import app.api.service.ServiceFactory;
import app.provider.model.Provider;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Providers Presenter.
 */
public final class ProvidersPresenter implements ProviderLoader {

    /**
     * Presenter View.
     */
    public ProvidersView view;

    /**
     * Context.
     */
    public Context context;

    /**
     * Constructor.
     *
     * @param view Presenter View.
     * @param context Context.
     */
    public ProvidersPresenter(final ProvidersView view, Context context) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(context, "context");
        this.view = view;
        this.context = context;
    }


    @Override
    public void getProviders() {
        // A new service is created from the current context on every call, including each
        // pull-to-refresh.
        final ProviderService service = (ProviderService) ServiceFactory.ProviderServiceFactory.INSTANCE.create(context, null, null);
        view.showLoading(true);
        // enqueue is asynchronous, so getProviders returns after only the loading indicator has
        // changed.
        service.getProviders().enqueue(new Callback<List<Provider>>() {

            @Override
            public void onFailure(final Call<List<Provider>> call, final Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                view.showLoading(false);
                // A failed call, such as no network or an unparsable body, clears the list and
                // reports code 13_1_1, while an HTTP error status uses 13_1_0.
                view.showProviders((List) EmptyList.INSTANCE);
                view.onValueChanged(R.string.error_code_13_1_1, R.string.service_api_error, null);
            }

            @Override
            public void onResponse(final Call<List<Provider>> call, final Response<List<Provider>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                view.showLoading(false);
                // Only exactly 200 counts as success, so a 204 or 201 takes the error branch. A
                // 200 with a null body hides the loader but leaves the list already on screen
                // untouched.
                if (response.code() == 200) {
                    final List<Provider> providers = response.body();
                    if (providers != null) {
                        final ProvidersView target = view;
                        final List<Provider> enabledProviders = new ArrayList<>();
                        // Example: three providers flagged true, null and false give a two-item
                        // list, in the order of the response.
                        for (final Provider provider : providers) {
                            final Boolean enabled = provider.getIsDisplayedMobile();
                            // Providers without a flag are shown.
                            if (enabled == null ? true : enabled.booleanValue()) {
                                enabledProviders.add(provider);
                            }
                        }
                        target.showProviders(enabledProviders);
                    }
                } else {
                    // Here the error is reported before the list is emptied, the reverse of the
                    // order in onFailure.
                    view.onValueChanged(R.string.error_code_13_1_0, R.string.service_api_error, null);
                    view.showProviders((List) EmptyList.INSTANCE);
                }
            }
        });
    }
}
