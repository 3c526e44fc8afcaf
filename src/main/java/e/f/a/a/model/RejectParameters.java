package e.f.a.a.model;

import android.content.Context;

import com.beltetia.mobile.inauthentication.enum_.INAuthenticationMode;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parameters used to reject an auth request
 * @param context context
 * @param notificationId notification id
 * @param phoneFingerPrint phone FingerPrint
 * @param userId user id
 * @param serviceUri service uri
 * @param baseUrl base url
 * @param pinningHash service pinning hash
 * @param hotpAlgo HMAC algorithm; SHA1 is used when its default bit is set
 * @param secretContainer secret container
 * @param authMode auth mode
 * @param defaultsMask bit mask selecting which arguments take their default value
 */
public final class RejectParameters {
    public final Context context;
    public final String notificationId;
    public final String phoneFingerprint;
    public final String userId;
    public final String serviceUri;
    public final String baseUrl;
    public final String[] pinningHash;
    public final HmacAlgorithm hotpAlgorithm;
    public final String secretContainer;
    public final INAuthenticationMode authMode;

    public RejectParameters(Context context,
                            String notificationId,
                            String phoneFingerPrint,
                            String userId,
                            String serviceUri,
                            String baseUrl,
                            String[] pinningHash,
                            HmacAlgorithm hotpAlgo,
                            String secretContainer,
                            INAuthenticationMode authMode,
                            int defaultsMask) {
        // Same positional scheme as ChallengeParameters: pinningHash is argument 6, so 0x40;
        // hotpAlgo 7, so 0x80; authMode 9, so 0x200. Bit 0x100 (secretContainer) has no default.
        if ((defaultsMask & 0x40) != 0) {
            pinningHash = new String[0];
        }
        HmacAlgorithm algorithm;
        // Set gives SHA1 and clear gives the passed hotpAlgo.
        if ((defaultsMask & 0x80) != 0) {
            algorithm = HmacAlgorithm.SHA1;
        } else {
            algorithm = hotpAlgo;
        }
        if ((defaultsMask & 0x200) != 0) {
            authMode = INAuthenticationMode.DEFAULT;
        }
        // Checks run after defaults are applied, so they see the substituted values.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(notificationId, "notificationId");
        Intrinsics.checkNotNullParameter(phoneFingerPrint, "phoneFingerPrint");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(serviceUri, "serviceUri");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(pinningHash, "pinningHash");
        Intrinsics.checkNotNullParameter(algorithm, "hotpAlgo");
        Intrinsics.checkNotNullParameter(secretContainer, "secretContainer");
        Intrinsics.checkNotNullParameter(authMode, "authMode");

        this.context = context;
        this.notificationId = notificationId;
        this.phoneFingerprint = phoneFingerPrint;
        this.userId = userId;
        this.serviceUri = serviceUri;
        this.baseUrl = baseUrl;
        this.pinningHash = pinningHash;
        this.hotpAlgorithm = algorithm;
        this.secretContainer = secretContainer;
        this.authMode = authMode;
    }
}
