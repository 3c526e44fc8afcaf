/*
 * Drives the settings actions that need the user's key. The view collects the key, and
 * onKeyReceived dispatches on the action chosen at construction. Each branch either enqueues a
 * network call, delegates to the superclass, or opens the password update screen. The public view
 * field is shared with LogoutCallback, which reads it to report results.
 */
package app.settings;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.activities.logout.ActivitiesView;
import app.api.service.ServiceFactory;
import app.auth.model.RequestType;
import app.auth.model.AuthStep;
import app.auth.model.UserDataStore;
import app.wallet.settings.dialog.RevocationPresenter;

import e.f.a.keystore.UserInfo;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.activities.ActivitiesService;
import fr.obrilio.esante.wallet.service.api.logout.LogoutService;
import fr.obrilio.esante.wallet.ui.main.home.settings.updatepassword.UpdatePasswordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.security.KeyStore;

public final class SettingsPresenterImpl extends RevocationPresenter implements SettingsPresenter {

    @NonNull
    public SettingsView view;

    @NonNull
    public SettingsAction action;

    /**
     * Without an explicit action the presenter performs deletion, which is how
     * SettingsFragment.onResume constructs it.
     */
    public SettingsPresenterImpl(@NonNull SettingsView view) {
        this(view, SettingsAction.DELETION);
    }

    public SettingsPresenterImpl(
            @NonNull SettingsView view,
            @NonNull SettingsAction settingsPresenterAction) {

        super(view);

        this.view = view;
        this.action = settingsPresenterAction;
    }

    @Override
    public void getSessions(@NonNull String jwt) {

    }

    /**
     * Revokes all sessions with the JWT sent as a bearer token. The result goes to the activities
     * package's LogoutCallback, not to the one in this package.
     */
    @Override
    public void logoutAll(@NonNull String jwt) {
        view.onVisibilityChanged(true);
        ActivitiesService service = ServiceFactory.ActivitiesServiceFactory.INSTANCE.create(getContext());
        service.logoutAll("Bearer " + jwt).enqueue(new app.activities.logout.LogoutCallback(this));
    }

    @NonNull
    @Override
    public ActivitiesView getView() {
        return view;
    }

    @Override
    public void onKeyReceived(@Nullable String key) {
        // Loading is hidden on entry and shown again only by the LOGOUT branch while it works.
        view.onVisibilityChanged(false);
        switch (action) {
            case LOGOUT:
                if (key != null) {
                    view.onVisibilityChanged(true);

                    UserInfo userInfo = getDeviceInfo().loadUserInfo(getContext(), key);
                    KeyStore store = userInfo == null ? null : userInfo.loadKeyStore();
                    // The key loads the user info before this check, but logout proceeds only when
                    // the stored auth step is READY. Otherwise the loading indicator is hidden and
                    // no error is shown.
                    if (UserDataStore.getState(getContext()) != AuthStep.READY) {
                        view.onVisibilityChanged(false);
                        return;
                    }
                    if (store != null) {
                        LogoutService service = ServiceFactory.LogoutServiceFactory.INSTANCE.create(getContext(), store);
                        RequestType request = this.request;
                        // The keystore built from the user info configures the service. The key
                        // usage comes from the inherited request field, or is null when no request
                        // is set.
                        service.logoutAll(request != null ? request.keyUsage : null).enqueue(new LogoutCallback(this));
                    } else {
                        view.onVisibilityChanged(false);
                        view.onValueChanged(R.string.error_code_14_1_2, R.string.common_api_error, new Function0<Unit>() {
                            @NonNull
                            @Override
                            public Unit invoke() {
                                view.clearPassword();
                                return Unit.INSTANCE;
                            }
                        });
                    }
                } else {
                    view.onValueChanged(R.string.error_code_14_1_1, R.string.common_api_error, new Function0<Unit>() {
                        @NonNull
                        @Override
                        public Unit invoke() {
                            view.clearPassword();
                            return Unit.INSTANCE;
                        }
                    });
                }
                break;
            // DELETION hands the key to the superclass's handling unchanged.
            case DELETION:
                super.onKeyReceived(key);
                break;
            case UPDATE_PASSWORD:

                view.clearPassword();
                view.onVisibilityChanged(false);

                Intent intent = new Intent(getContext(), UpdatePasswordActivity.class);
                intent.putExtra("container-key", key);

                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, so this flag keeps the launch valid whatever context the
                // presenter holds.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                break;
        }
    }
}
