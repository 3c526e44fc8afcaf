/*
 * Carries out the about screen's actions for an AboutView. Rating opens a market link for this
 * package, while the legal notice and CGU actions each fetch a PDF through a Retrofit service,
 * save it in the app cache and hand it to a viewer app through a FileProvider URI. Each download
 * shows loading before the asynchronous call and hides it in every callback path, reporting
 * problems through showError. The two download methods differ only in service and file name and
 * share writeBodyToCache.
 */
package app.about.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.api.service.ServiceFactory;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.cgu.CguService;
import fr.obrilio.esante.wallet.service.legalnotice.LegalNoticeService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AboutPresenter implements AboutActions {
    public Context context;
    public AboutView view;

    /**
     * Constructor of about presenter
     *
     * @param view    gives the presenter the AboutView to show loading or errors
     * @param context gives the presenter the context for apis
     */
    public AboutPresenter(AboutView view, Context context) {
        // The fragment passes itself and its context; the context is used for service creation,
        // the cache directory and starting activities.
        this.view = view;
        this.context = context;
    }

    @Override
    public void rateApp() {
        // Opens the market details page for this package. If no app handles the market scheme,
        // the generic error is shown.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            if (view != null) {
                view.showError(R.string.common_error, R.string.common_api_error);
            }
        }
    }

    @Override
    public void openLegalNotice() {
        // A new service is created on each call, with the context and null for the two remaining
        // arguments.
        final LegalNoticeService legalNoticeService =
                ServiceFactory.LegalNoticeServiceFactory.INSTANCE.create(context, null, null);
        if (view != null) {
            // Loading is shown before enqueue, and each callback path below hides it again.
            view.setLoading(true);
        }
        Call<ResponseBody> legalNotice = legalNoticeService.getLegalNotice();

        // enqueue runs the request asynchronously, so this method returns before any result and
        // the callback reports it later.
        legalNotice.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only status 200 leads to a file; any other code, e.g. 204 or 404, shows the
                    // generic API error.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // The file name is fixed, so each successful download overwrites the
                        // previous copy in the cache.
                        File tempFile = writeBodyToCache(response.body(), "mentions_legales.pdf");
                        if (tempFile != null) {
                            // The FileProvider URI with this authority exposes the cached file
                            // without exposing its path, and the read-permission flag lets the
                            // viewer app open it.
                            Uri uri = FileProvider.getUriForFile(context, "fr.obrilio.esante.wallet.ciba.fileprovider", tempFile);
                            Intent openFileIntent = new Intent(Intent.ACTION_VIEW, uri);
                            openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(openFileIntent);
                        } else if (view != null) {
                            view.showError(R.string.common_error, R.string.common_api_error);
                        }
                    } else if (view != null) {
                        view.showError(R.string.common_error, R.string.common_api_error);
                    }
                } catch (Throwable e) {
                    if (view != null) {
                        view.showError(R.string.common_error, R.string.common_api_error);
                    }
                } finally {
                    // Runs after success, error dialog or caught exception, so loading is always
                    // hidden once a response arrives.
                    if (view != null) {
                        view.setLoading(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable ex) {
                // Loading is hidden before any error is shown; only an ApiException leads to the
                // network-unavailable dialog, other failures only hide loading.
                if (view != null) {
                    view.setLoading(false);
                }
                if (ex instanceof e.f.a.a.error.ApiException) {
                    if (view != null) {
                        view.showError(R.string.common_error, R.string.network_unavailable);
                    }
                }
            }
        });
    }

    @Override
    public void openCgu() {
        // Follows the same steps as openLegalNotice, using the CGU service and the file name
        // cgu.pdf.
        final CguService cguService =
                ServiceFactory.CguServiceFactory.INSTANCE.create(context, null, null);
        if (view != null) {
            view.setLoading(true);
        }
        Call<ResponseBody> cgu = cguService.getCgu();

        cgu.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // As for the legal notice, only status 200 writes a file; any other code shows
                    // the generic error.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        File tempFile = writeBodyToCache(response.body(), "cgu.pdf");
                        if (tempFile != null) {
                            Uri uri = FileProvider.getUriForFile(context, "fr.obrilio.esante.wallet.ciba.fileprovider", tempFile);
                            Intent openFileIntent = new Intent(Intent.ACTION_VIEW, uri);
                            openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(openFileIntent);
                        } else if (view != null) {
                            view.showError(R.string.common_error, R.string.common_api_error);
                        }
                    } else if (view != null) {
                        view.showError(R.string.common_error, R.string.common_api_error);
                    }
                } catch (Throwable e) {
                    if (view != null) {
                        view.showError(R.string.common_error, R.string.common_api_error);
                    }
                } finally {
                    if (view != null) {
                        view.setLoading(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable ex) {
                if (view != null) {
                    // Same failure handling as the legal notice: hide loading, then show the
                    // network error only for an ApiException.
                    view.setLoading(false);
                }
                if (ex instanceof e.f.a.a.error.ApiException) {
                    if (view != null) {
                        view.showError(R.string.common_error, R.string.network_unavailable);
                    }
                }
            }
        });
    }

    /**
     * write a file from input stream to cachedir of app
     *
     * @param body The response body to write to destination.
     * @param filename The filename of destination
     * @return the written file, or null if the body is missing or writing failed
     */
    private File writeBodyToCache(ResponseBody body, String filename) throws IOException {
        // Kept outside the try so the finally block can close it after either success or failure.
        InputStream inputStream = null;

        if (body != null) {
            try {
                // The destination sits in the app's cache directory, so the system may remove it
                // when storage runs low.
                File mentionsLegales = new File(context.getCacheDir(), filename);
                inputStream = body.byteStream();
                // try-with-resources closes the output stream before the file is returned, so the
                // viewer reads a complete file.
                try (FileOutputStream outputStream = new FileOutputStream(mentionsLegales)) {
                    // Copies in chunks of up to 4096 bytes and writes only the count read; e.g. a
                    // 10000-byte body is written as 4096, 4096 and 1808 bytes.
                    byte[] fileReader = new byte[4096];
                    int read;
                    while ((read = inputStream.read(fileReader)) != -1) outputStream.write(fileReader, 0, read);

                    outputStream.flush();
                }
                // Reached only after the full copy; any exception during it skips this return and
                // leads to null.
                return mentionsLegales;
            } catch (Exception e) {
                // writing failed, null is returned below
            } finally {
                if (inputStream != null) {
                    // Closing the body stream here may throw an IOException, which propagates to
                    // the caller's catch.
                    inputStream.close();
                }
            }
        }
        // A null body or a failed write both yield null, which callers report with the generic
        // error.
        return null;
    }
}
