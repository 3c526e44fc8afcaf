/*
 * Builds and sends a reject request for the challenge currently cached in UserDataStore. It
 * gathers the endpoint path, notification id, a decrypted device id, the national id, the API base
 * URL and its certificate pins. These go into RejectParameters, which the receiver's challenge
 * manager sends. Completion is handed to RejectChallengeCallback, which does the cleanup and
 * finishes the broadcast.
 */
package f.a.a.a.receiver;

import android.content.Context;

import app.api.service.ServiceFactory;
import app.auth.model.ChallengeData;
import app.auth.model.UserDataStore;

import com.beltetia.mobile.inauthentication.enum_.INAuthenticationMode;

import fr.obrilio.esante.wallet.receiver.RejectChallengeReceiver;

import kotlin.jvm.internal.Intrinsics;

import e.f.a.a.model.RejectParameters;
import e.f.a.storage.ValueTransformer;
import e.f.a.a.storage.SecurePrefs;

/**
 * Runnable that rejects the challenge held in UserDataStore.currentChallenge. When that is null,
 * nothing is sent, the callback never runs and pendingResult is not finished here.
 */
public final class RejectChallengeTask implements Runnable {
    public final Context context;
    public final RejectChallengeReceiver receiver;
    public final String challengeCode;
    public final boolean clearUserData;

    @Override
    public final void run() {
        Context context = this.context;
        RejectChallengeReceiver receiver = this.receiver;
        String challengeCode = this.challengeCode;
        boolean clearUserData = this.clearUserData;
        int classInit = RejectChallengeReceiver.defaultId;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(receiver, "this$0");
        UserDataStore userDataStore = UserDataStore.instance;
        ChallengeData challengeData = UserDataStore.currentChallenge;
        if (challengeData != null) {
            int ordinal = challengeData.getModeAuth().ordinal();
            // Only ordinal 1 of the authentication mode selects the ciba sub-path. Ordinal 0 and
            // any other mode use the base path.
            String path = ordinal != 0 && ordinal == 1 ? "esante-authentication/authentications/ciba"
                    : "esante-authentication";
            String notificationId = challengeData.getNotificationId();
            // A missing notification id, like a missing national id below, becomes an empty
            // string, so RejectParameters always receives non-null strings for these two.
            String notificationIdOrEmpty = notificationId == null ? "" : notificationId;
            ValueTransformer deviceIdProvider = receiver.fingerPrintManager;
            // The stored value is read with a default when absent and then decrypted through the
            // receiver's ValueTransformer with this context.
            String deviceId = deviceIdProvider.decrypt(context,
                    (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "FIREBASE_ID", context, null, false, "extra", String.class, 12));
            String natId = UserDataStore.getNatId(context);
            String natIdOrEmpty = natId == null ? "" : natId;
            ServiceFactory.Companion environment = ServiceFactory.Companion;
            String baseUrl = environment.getApiURL();
            // The pins are looked up for the same API URL used as the base URL, so both must stay
            // in step if the URL lookup changes.
            String[] pins = environment.getCertHashes(environment.getApiURL());
            INAuthenticationMode mode = challengeData.getModeAuth();
            RejectParameters rejectParameters = new RejectParameters(context, notificationIdOrEmpty, deviceId, natIdOrEmpty, path, baseUrl, pins, null, "123456", mode, 128);
            // The callback gets the same challenge code and clear flag this task was built with,
            // so the cleanup matches the request that was sent.
            receiver.challengeManager.requestReject(rejectParameters, null, new RejectChallengeCallback(challengeCode, clearUserData, receiver));
        }
    }

    public RejectChallengeTask(Context context, RejectChallengeReceiver receiver, String challengeCode, boolean clearUserData) {
        this.context = context;
        this.receiver = receiver;
        this.challengeCode = challengeCode;
        this.clearUserData = clearUserData;
    }
}
