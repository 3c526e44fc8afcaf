package e.f.a.a.model;

import android.content.Context;

import com.beltetia.mobile.inauthentication.enum_.INAuthenticationMode;

import kotlin.jvm.internal.Intrinsics;

import java.security.KeyStore;

import javax.net.ssl.KeyManager;

/**
 * Parameters used to challenge an auth request
 * @param context context
 * @param eIDASLevel e-idas level
 * @param notificationId notification id
 * @param keyStore key store
 * @param keyManager unused; the key manager is always null
 * @param secretContainer secret container
 * @param phoneFingerPrint phone finger print
 * @param userId user id
 * @param serviceUri service uri
 * @param baseUrl base url
 * @param hotpAlgo HMAC algorithm; SHA1 is used instead when its default bit is set
 * @param pinningHash service pinning hash
 * @param authMode auth mode
 * @param defaultsMask bit mask selecting which arguments take their default value
 */
public final class ChallengeParameters {
    public final Context context;
    public final String eidasLevel;
    public final String notificationId;
    public final KeyStore keyStore;
    public final KeyManager keyManager;
    public final String secretContainer;
    public final String phoneFingerprint;
    public final String userId;
    public final String serviceUri;
    public final String baseUrl;
    public final HmacAlgorithm hotpAlgorithm;
    public final String[] pinningHash;
    public final INAuthenticationMode authMode;

    public ChallengeParameters(Context context,
                               String eIDASLevel,
                               String notificationId,
                               KeyStore keyStore,
                               KeyManager keyManager,
                               String secretContainer,
                               String phoneFingerPrint,
                               String userId,
                               String serviceUri,
                               String baseUrl,
                               HmacAlgorithm hotpAlgo,
                               String[] pinningHash,
                               INAuthenticationMode authMode,
                               int defaultsMask) {
        // Bit n of defaultsMask stands for argument n counted from 0: keyStore is argument 3, so
        // 0x8; hotpAlgo is 10, so 0x400; pinningHash 11, 0x800; authMode 12, 0x1000.
        if ((defaultsMask & 8) != 0) {
            keyStore = null;
        }
        HmacAlgorithm algorithm;
        // The stored algorithm is decided by this bit: set gives SHA1, clear keeps the argument.
        if ((defaultsMask & 0x400) != 0) {
            algorithm = HmacAlgorithm.SHA1;
        } else {
            algorithm = hotpAlgo;
        }
        if ((defaultsMask & 0x800) != 0) {
            // The default pinning set is an empty array rather than null.
            pinningHash = new String[0];
        }
        if ((defaultsMask & 0x1000) != 0) {
            authMode = INAuthenticationMode.DEFAULT;
        }
        // These checks run after the defaults above, so they see the substituted values.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(eIDASLevel, "eIDASLevel");
        Intrinsics.checkNotNullParameter(notificationId, "notificationId");
        Intrinsics.checkNotNullParameter(secretContainer, "secretContainer");
        Intrinsics.checkNotNullParameter(phoneFingerPrint, "phoneFingerPrint");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(serviceUri, "serviceUri");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(algorithm, "hotpAlgo");
        Intrinsics.checkNotNullParameter(pinningHash, "pinningHash");
        Intrinsics.checkNotNullParameter(authMode, "authMode");

        this.context = context;
        this.eidasLevel = eIDASLevel;
        this.notificationId = notificationId;
        this.keyStore = keyStore;
        this.keyManager = null;
        this.secretContainer = secretContainer;
        this.phoneFingerprint = phoneFingerPrint;
        this.userId = userId;
        this.serviceUri = serviceUri;
        this.baseUrl = baseUrl;
        this.hotpAlgorithm = algorithm;
        this.pinningHash = pinningHash;
        this.authMode = authMode;
    }
}
