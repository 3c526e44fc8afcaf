/*
 * Asks a server for a container key with the password the user typed, and reports progress and
 * outcome to an optional QuabeBexView. Collaborators come from Koin through lazy fields. showError
 * builds a ContainerKeyRequest from a decrypted stored id, the national id and device file
 * content, then enqueues it with Retrofit. A 200 reply invalidates the session and hands the key
 * to the subclass's onKeyReceived on an IO coroutine, while failures map to view error strings.
 * hide either asks the view for credentials or, when the stored state is READY, calls
 * onKeyReceived(null) on an IO coroutine.
 */
package app.quabebex;

import android.content.Context;
import android.util.Log;

import app.auth.model.AuthStep;
import app.auth.model.ErrorResponse;
import app.auth.model.RequestType;
import app.auth.model.UserDataStore;
import app.auth.session.SessionTimeoutManager;
import app.device.fingerprint.FileUserInfoStore;
import app.device.fingerprint.FingerprintProvider;
import e.f.a.a.storage.SecurePrefs;
import e.f.a.a.error.ApiException;
import f.a.a.a.t.e.c.containerkey.ContainerKeyRequest;
import f.a.a.a.t.e.c.containerkey.ContainerKeyResult;

import com.google.gson.GsonBuilder;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.manager.containerkey.ContainerKeyService;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlinx.coroutines.Dispatchers;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.LazyKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Base presenter for PasswordDialogCallback, using QuabeBexView.
 */
public abstract class AbstractQuabeBexPresenter implements PasswordDialogCallback, KoinComponent {

  /**
   * Each collaborator is resolved from Koin on its first getValue and then cached; SYNCHRONIZED
   * lets only one thread run the lookup. Despite the field names, cryptoHelper yields a
   * FileUserInfoStore and secureStorage a FingerprintProvider.
   */
  public final Lazy contextHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextLookup(this, null, null));
  public final Lazy cryptoHelper = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new UserInfoStoreLookup(this, null, null));
  public final Lazy secureStorage = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new FingerprintProviderLookup(this, null, null));
  public final Lazy containerKeyService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContainerKeyServiceLookup(this, null, null));
  public final Lazy sessionManager = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SessionManagerLookup(this, null, null));

  /**
   * May be null; every use below checks it first, so a presenter without a view still runs the
   * request, only silently.
   */
  public final QuabeBexView view;
  /**
   * Supplies the keyUsage sent with the request; when this is null, null is passed as the key
   * usage.
   */
  public RequestType request;

  public final Context getContext() {
    return (Context) contextHolder.getValue();
  }

  public final FileUserInfoStore getDeviceInfo() {
    return (FileUserInfoStore) cryptoHelper.getValue();
  }

  public AbstractQuabeBexPresenter(QuabeBexView view, RequestType requestType) {
    this.view = view;
    this.request = requestType;
  }

  /**
   * Runs on an IO dispatcher thread, not the caller's thread. It is reached from the 200 reply
   * path and from hide, with null from hide and from a 200 reply that has no body.
   */
  public abstract void onKeyReceived(String key);

  /**
   * @inheritDoc
   */
  @Override
  public Koin getKoin() {
    return KoinComponent.DefaultImpls.getKoin(this);
  }

  /**
   * @see PasswordDialogCallback#showError
   */
  @Override
  public void showError(String password) {
    if (view != null) {
      // Turns on the busy state before the lookups; both Retrofit callbacks turn it off again as
      // their first step.
      view.onVisibilityChanged(true);
    }
    // The value stored under FIREBASE_ID is read from SecurePrefs and decrypted with the
    // FingerprintProvider before it goes into the request.
    String firebaseId = ((FingerprintProvider) secureStorage.getValue()).decrypt(getContext(), (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "FIREBASE_ID", getContext(), null, false, "extra", String.class, 12));
    String safeNatId = UserDataStore.getNatId(getContext());
    // A missing national id is sent as an empty string instead of null.
    safeNatId = safeNatId == null ? "" : safeNatId;
    String deviceInfo = getDeviceInfo().readContent(getContext());
    // The typed password is sent with the three device values. The call runs asynchronously, so
    // this method returns before either callback fires.
    ContainerKeyRequest containerKeyRequest = new ContainerKeyRequest(firebaseId, password, safeNatId, deviceInfo);
    ((ContainerKeyService) containerKeyService.getValue()).getSecretKey(containerKeyRequest, request == null ? null : request.keyUsage).enqueue(new Callback<ContainerKeyResult>() {

      /**
       * Called when a throwable is throw during the network call.
       * @param call ContainerKeyResult call
       * @param t Throwable exception
       */
      @Override
      public void onFailure(Call<ContainerKeyResult> call, Throwable t) {
        if (AbstractQuabeBexPresenter.this.view != null) {
          AbstractQuabeBexPresenter.this.view.onVisibilityChanged(false);
        }
        if (t instanceof ApiException) {
          if (AbstractQuabeBexPresenter.this.view != null) {
            AbstractQuabeBexPresenter.this.view.showError(R.string.network_unavailable);
          }
        } else {
          if (AbstractQuabeBexPresenter.this.view != null) {
            AbstractQuabeBexPresenter.this.view.showError(R.string.common_api_error);
          }
        }

      }

      /**
       * Called when the network call is done.
       * @param call ContainerKeyResult call
       * @param response Response<ContainerKeyResult> response from the network call.
       */
      @Override
      public void onResponse(Call<ContainerKeyResult> call, Response<ContainerKeyResult> response) {
        if (AbstractQuabeBexPresenter.this.view != null) {
          AbstractQuabeBexPresenter.this.view.onVisibilityChanged(false);
        }
        int respCode = response.code();
        // The session is invalidated on the callback thread before the key is delivered on the IO
        // coroutine; the return skips the generic error at the end.
        if (respCode == 200) {
          ((SessionTimeoutManager) AbstractQuabeBexPresenter.this.sessionManager.getValue()).invalidateSession();
          BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new app.quabebex.KeyReceivedAction(AbstractQuabeBexPresenter.this, response, null));
          return;
        } else if (respCode == 400) {
          String errorJson;
          try {
            // A missing error body gives null JSON, which Gson turns into a null ErrorResponse and
            // so the generic error below. A read IOException is rethrown unchecked and leaves
            // onResponse.
            errorJson = response.errorBody() == null ? null : response.errorBody().string();
          } catch (IOException e) {
            throw rethrow(e);
          }
          ErrorResponse errorResponse;
          try {
            // Malformed JSON is logged and handled like a missing body, falling through to
            // common_api_error.
            errorResponse = (new GsonBuilder()).create().fromJson(errorJson, ErrorResponse.class);
          } catch (Exception e) {
            Log.e("ErrorApi", "fromString: ", e);
            errorResponse = null;
          }
          if (errorResponse != null) {
            String errorCode = errorResponse.getCode();
            if (errorCode != null) {
              // Only these codes get special handling; any other code ends at common_api_error.
              switch (errorCode) {
                case "BUSI-COMMON-1":
                case "BUSI-COMMON-2":
                case "BUSI-MANAGE-1":
                case "BUSI-COMMON-5": {
                  // BUSI-COMMON-5 shows pinwallet_ecps_expired, and the other three codes show
                  // pinwallet_data_has_been_deleted, as a dialog rather than an inline error.
                  int errorMsgId = "BUSI-COMMON-5".equals(errorResponse.getCode()) ? R.string.pinwallet_ecps_expired : R.string.pinwallet_data_has_been_deleted;
                  if (AbstractQuabeBexPresenter.this.view != null) {
                    AbstractQuabeBexPresenter.this.view.showDialogError(errorMsgId);
                  }
                  return;
                }
                case "BUSI-COMMON-3":
                  // Without a leftAttempts count the plain pin_wrong error is shown. With a count,
                  // the plural string is chosen by the count and formatted with it, so 2 selects
                  // the plural form for 2 and inserts 2.
                  if ((errorResponse.getLeftAttempts()) == null && AbstractQuabeBexPresenter.this.view != null) {
                    AbstractQuabeBexPresenter.this.view.showError(R.string.pin_wrong);
                    return;
                  }
                  if (AbstractQuabeBexPresenter.this.view != null) {
                    String attemptsMessage = AbstractQuabeBexPresenter.this.getContext().getResources().getQuantityString(R.plurals.pin_wrong_password_attempts_left, (errorResponse.getLeftAttempts()), errorResponse.getLeftAttempts());
                    AbstractQuabeBexPresenter.this.view.showMessage(attemptsMessage);
                  }
                  return;
                default:
                  break;
              }
            }
          }
        }

        // Reached for any status other than 200 or 400, and for a 400 reply with no body,
        // unparsable JSON, a null code or an unlisted code.
        if (AbstractQuabeBexPresenter.this.view != null) {
          AbstractQuabeBexPresenter.this.view.showError(R.string.common_api_error);
        }

      }

      // Rethrows a checked exception without declaring it.
      @SuppressWarnings("unchecked")
      private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the checked exception escapes
        // without a throws clause. The RuntimeException return type only lets callers write throw
        // rethrow(e); nothing is ever returned.
        throw (T) thrown;
      }
    });
  }

  /**
   * @see PasswordDialogCallback#hide
   */
  @Override
  public void hide() {
    // With no user info, the view is asked to collect credentials and is given null values and
    // false.
    if (UserDataStore.userInfo == null) {
      if (view != null) {
        view.showCredentials(null, null, false);
      }

    } else if (UserDataStore.getState(getContext()) == AuthStep.READY) {
      // With user info and a READY state, CheckUserDataAction calls onKeyReceived(null) on an IO
      // coroutine; in any other state nothing happens.
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new app.quabebex.CheckUserDataAction(this, null));
    }

  }
}
