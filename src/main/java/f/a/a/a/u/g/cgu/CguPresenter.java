/*
 * Fetches the CGU document through a service from the factory and passes its bytes to the view
 * asynchronously. loadCgu does nothing without a context; otherwise it enqueues the call and
 * returns at once. The callback reports onCguLoaded for a non-empty body, and onCguError for a
 * missing or empty body or a transport failure.
 */
package f.a.a.a.u.g.cgu;

import android.content.Context;
import android.util.Log;

import app.api.service.ServiceFactory;

import fr.obrilio.esante.wallet.service.cgu.CguService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter to load CGU.
 */
public final class CguPresenter implements CguPresenterContract {

  public final CguView view;
  public final Context context;

  public CguPresenter(CguView view, Context context) {
    this.view = view;
    this.context = context;
  }

  /**
   * Get CGU from API and call view with data.
   */
  @Override
  public void loadCgu() {
    if (context != null) {
      CguService cguService = (CguService) ServiceFactory.CguServiceFactory.INSTANCE.create(
          context, null, null);
      cguService.getCgu().enqueue(new Callback<ResponseBody>() {

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
          try {
            Log.i("CguPresenterImpl", "CGU loaded successfully");
            ResponseBody cgu = response.body();
            // Reading the body can throw an IOException. The catch below passes it out of
            // onResponse unwrapped, even though the callback method declares no checked
            // exceptions.
            byte[] cguBytes = cgu == null ? null : cgu.bytes();
            if (cguBytes != null && cguBytes.length != 0) {
              CguView view = CguPresenter.this.view;
              if (view != null) {
                view.onCguLoaded(cguBytes);
              }
            } else {
              CguView view = CguPresenter.this.view;
              if (view != null) {
                view.onCguError();
              }
            }
          } catch (Throwable throwable) {
            throw rethrow(throwable);
          }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
          Log.i("CguPresenterImpl", "failed loading CGU");
          CguView view = CguPresenter.this.view;
          if (view != null) {
            view.onCguError();
          }
        }

        /**
         * Rethrows any throwable, checked ones included, without wrapping it.
         */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
          // The cast to T is erased at run time, so the original throwable is thrown as is; the
          // return type only lets the caller write throw rethrow(...).
          throw (T) thrown;
        }
      });
    }
  }
}
