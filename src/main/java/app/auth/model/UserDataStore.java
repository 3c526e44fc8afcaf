/*
 * Keeps authentication state as static fields that act as in-memory caches over encrypted
 * preferences read and written through SecurePrefs. Getters load a value from storage the first
 * time their field is null, then return the cached field. Setters write to storage and update the
 * field, so later reads skip storage. The clear methods reset fields in memory, and clearSession
 * also removes stored entries. Any caller in the process sees the same shared values.
 */
package app.auth.model;

import android.content.Context;

import f.a.a.a.t.e.c.userinfo.UserInfo;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;

import e.f.a.a.storage.SecurePrefs;

public final class UserDataStore {
    public static final UserDataStore instance = null;
    /**
     * Null in these fields means "not loaded yet" for the getters that cache. A value that is
     * still null after loading is simply fetched again on the next call.
     */
    public static UserInfo userInfo = null;
    public static String natId = null;
    public static String sessionId = null;
    public static DeliveryMethod channel = null;
    public static Long startTime = null;
    public static Long endTime = null;
    public static Long expirationEcpsTime = null;
    public static Long lastSyncTime = null;
    public static OtpChannel[] otpChannels = null;
    public static SelleRel cachedSession = null;
    public static String activationCode = null;
    public static String pairingCode = null;
    public static Boolean notificationCheckEnabled = null;
    public static ChallengeData currentChallenge = null;

    static {
        new ArrayList<>();
    }

    /**
     * Parses the stored JSON into an OtpChannel array through a Gson TypeToken, because a plain
     * class literal cannot carry the array's element type. While the cache stays null, each call
     * reads and parses storage again.
     */
    public static final OtpChannel[] getOtpChannels(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        if (otpChannels == null) {
            Type type = new TypeToken<OtpChannel[]>() {}.getType();
            Object storedValue = SecurePrefs.getWithDefaults(SecurePrefs.instance, "ud.j", ctx, "ud.a", false, "", String.class, 8);
            // The empty-string default is expected to stop storage from yielding null. If it still
            // does, checkNotNull throws before parsing.
            Intrinsics.checkNotNull(storedValue);
            String json = (String) storedValue;
            otpChannels = (OtpChannel[]) new Gson().fromJson(json, type);
        }
        Intrinsics.stringPlus("otpChannels return ", otpChannels);
        return otpChannels;
    }

    /**
     * Only the integer code is stored. getState turns it back into an AuthStep, so codes written
     * here must match that mapping.
     */
    public static final void setState(Context context, AuthStep state) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(state, "state");
        SecurePrefs.putWithDefaults(SecurePrefs.instance, "ud.b", state.code, context, "ud.a", false, 16);
    }

    /**
     * Unlike the cached getters, this reads storage on every call and keeps no in-memory copy, so
     * a step saved by setState is seen at once.
     */
    public static final AuthStep getState(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SecurePrefs securePrefs = SecurePrefs.instance;
        AuthStep authStep = AuthStep.EMPTY;
        Object storedValue = securePrefs.get("ud.b", context, "ud.a", true, 0, int.class);
        Intrinsics.checkNotNull(storedValue);
        int intValue = ((Number) storedValue).intValue();
        // Codes 1 to 6 map to the six named steps, for example a stored 3 gives READY. A stored 0
        // or any unknown code gives EMPTY. These codes must stay in line with the AuthStep.code
        // values written by setState.
        return intValue != 0 ? intValue != 1 ? intValue != 2 ? intValue != 3 ? intValue != 4 ? intValue != 5 ? intValue != 6 ? authStep : AuthStep.PASSWORD_CREATION : AuthStep.OTP_VALIDATION : AuthStep.CHANNEL_SELECTION : AuthStep.READY : AuthStep.WAITING_PASSWORD_CREATION : AuthStep.WAITING_CODE_ASSOCIATION : authStep;
    }

    /**
     * The 0L default is passed for a missing entry. Once a non-null Long is cached, storage is not
     * read again until the field is reset.
     */
    public static final Long getExpirationEcpsTime(Context context) {
        if (expirationEcpsTime == null) {
            expirationEcpsTime = (Long) SecurePrefs.getWithDefaults(SecurePrefs.instance, "ud.m", context, "ud.a", false, 0L, long.class, 8);
        }
        Long time = expirationEcpsTime;
        Intrinsics.stringPlus("expirationECPSTime return ", time);
        return time;
    }

    /**
     * The cache is filled lazily. setActivationCode also fills it, so a code saved in this process
     * is returned without a storage read.
     */
    public static final String getActivationCode(Context ctx) {
        if (activationCode == null) {
            activationCode = (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "ud.l", ctx, "ud.a", false, null, String.class, 8);
        }
        String code = activationCode;
        Intrinsics.stringPlus("activationCode return ", code);
        return code;
    }

    /**
     * clearUserData nulls this cache but leaves the stored copy, so the next call reloads the same
     * id from storage.
     */
    public static final String getNatId(Context ctx) {
        if (natId == null) {
            natId = (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "ud.d", ctx, "ud.a", false, null, String.class, 8);
        }
        String id = natId;
        Intrinsics.stringPlus("natId return ", id);
        return id;
    }

    /**
     * The secret token is never cached and is re-read on each call. The empty-string default plus
     * checkNotNull means callers get a String or an exception, not null.
     */
    public static final String getSecretToken(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Object storedValue = SecurePrefs.getWithDefaults(SecurePrefs.instance, "ud.q", ctx, "ud.a", false, "", String.class, 8);
        Intrinsics.checkNotNull(storedValue);
        return (String) storedValue;
    }

    /**
     * Two stored entries are deleted, and the in-memory start and end times are reset. Other
     * cached fields such as endTime's siblings and userInfo are left untouched.
     */
    public static final void clearSession(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SecurePrefs securePrefs = SecurePrefs.instance;
        securePrefs.remove("ud.g", context, "ud.a");
        securePrefs.remove("ud.o", context, "ud.a");
        startTime = null;
        endTime = null;
    }

    /**
     * The in-memory flag is always updated. Storage is written only when persistent is true, so a
     * non-persistent change is lost when the process ends.
     */
    public static final void setBooleanFlag(Context ctx, boolean status, boolean persistent) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        if (persistent) {
            SecurePrefs.putWithDefaults(SecurePrefs.instance, "ud.p", status, ctx, "ud.a", false, 16);
        }
        UserDataStore.notificationCheckEnabled = status;
    }

    /**
     * Only these three in-memory fields are reset. No stored entry is removed.
     */
    public static final void clearUserData() {
        userInfo = null;
        natId = null;
        sessionId = null;
    }

    /**
     * Storage is written before the cache, so a later getActivationCode in this process returns
     * the value without a storage read.
     */
    public static final void setActivationCode(Context ctx, String value) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(value, "value");
        SecurePrefs.putWithDefaults(SecurePrefs.instance, "ud.l", value, ctx, "ud.a", false, 16);
        activationCode = value;
    }

    /**
     * The push service this device can use: Firebase where Google Play services are available.
     */
    public static final PushServiceType getPushServiceType(Context context) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS, such as services missing or needing an update, yields
        // NONE.
        return status == ConnectionResult.SUCCESS ? PushServiceType.FIREBASE : PushServiceType.NONE;
    }

    /**
     * Unlike setActivationCode, this uses put directly with a true flag, and no cache exists to
     * update.
     */
    public static final void setSecretToken(Context ctx, String value) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(value, "value");
        SecurePrefs.instance.put("ud.q", value, ctx, "ud.a", true);
    }

}
