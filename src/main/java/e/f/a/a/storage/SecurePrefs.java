/*
 * Stores values as strings in SharedPreferences, either the default file or a named private one. A
 * String value goes in unchanged; anything else is stored as Gson JSON. With enc set, put encrypts
 * the string with AES-GCM under the AndroidKeyStore key "default", creating that key on first use,
 * and stores "<Base64 cipher text>::<Base64 IV>". get reverses this through GcmDecryptor and
 * parses the result back to the requested type. getWithDefaults and putWithDefaults take a bit
 * mask that replaces chosen arguments with defaults before delegating. Writes use apply, so they
 * reach disk in the background.
 */
package e.f.a.a.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import com.google.gson.GsonBuilder;

import app.device.fingerprint.GcmDecryptor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.nio.charset.Charset;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class SecurePrefs {
    public static final SecurePrefs instance = new SecurePrefs();
    /**
     * Monitor that get and remove hold while they read or edit preferences.
     */
    public static final Object lock = new Object();

    public final SharedPreferences getPreferences(String prefs, Context context) {
        // Null prefs uses the default preferences from PreferenceManager. Otherwise it opens the named file
        // in private mode (0).
        SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            preferences = context.getSharedPreferences(prefs, 0);
        }
        Intrinsics.checkNotNullExpressionValue(preferences, "pref");
        return preferences;
    }

    // One put at a time: two first encrypted writes on two threads (the start's migration and the
    // main thread) would each make a "default" key, and the value under the first one is lost.
    public final synchronized <T> void put(String key, T value, Context context, String prefs, boolean enc) {
        try {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences storage = this.getPreferences(prefs, context);
            // Example: "abc" is stored as abc, Integer 5 becomes the JSON 5, and a null value
            // becomes the JSON null.
            String valueToStore = value instanceof String ? (String)value : (new GsonBuilder()).create().toJson((Object) value);
            if (enc) {
                Intrinsics.checkNotNullExpressionValue(valueToStore, "valueToStore");
                Intrinsics.checkNotNullParameter(valueToStore, "message");
                // AES key kept in AndroidKeyStore, created on first use
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                SecretKey secretKey = null;
                keyStore.load(null);
                // A missing alias gives a null entry; like an entry that is not a secret key, this
                // leads to generating a new key below.
                KeyStore.Entry entry = keyStore.getEntry("default", null);
                KeyStore.SecretKeyEntry secretKeyEntry;
                if (entry instanceof KeyStore.SecretKeyEntry) {
                    secretKeyEntry = (KeyStore.SecretKeyEntry) entry;
                } else {
                    secretKeyEntry = null;
                }
                if (secretKeyEntry != null) {
                    secretKey = secretKeyEntry.getSecretKey();
                }
                if (secretKey == null) {
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    // purposes 3 = encrypt | decrypt
                    KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("default", 3).setBlockModes("GCM")
                            .setEncryptionPaddings("NoPadding").build();
                    Intrinsics.checkNotNullExpressionValue(spec,
                            "Builder(alias, PURPOSE_ENCRYPT or PURPOSE_DECRYPT)\n            .setBlockModes(BLOCK_MODE_GCM)\n            .setEncryptionPaddings(ENCRYPTION_PADDING_NONE)\n            .build()");
                    keyGenerator.init(spec);
                    secretKey = keyGenerator.generateKey();
                    Intrinsics.checkNotNullExpressionValue(secretKey, "keyGenerator.generateKey()");
                }
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // With no IV given, the cipher picks a new random IV, read back below.
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                Charset charset = Charsets.UTF_8;
                byte[] bytes = valueToStore.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                // In GCM mode, doFinal returns the cipher text with the authentication tag
                // appended; GcmDecryptor checks it with a 128-bit tag length.
                byte[] encryption = org.spongycastle.util.encoders.Base64.encode(cipher.doFinal(bytes));
                Intrinsics.checkNotNullExpressionValue(encryption, "encode(encryption)");
                String encrypted = new String(encryption, charset);
                byte[] iv = org.spongycastle.util.encoders.Base64.encode(cipher.getIV());
                Intrinsics.checkNotNullExpressionValue(iv, "encode(cipher.iv)");
                // stored as "<cipher text>::<iv>"
                valueToStore = encrypted + "::" + new String(iv, charset);
            }

            // apply updates the in-memory value at once and saves to disk later. If either the
            // editor or the putString result is null, nothing is written.
            SharedPreferences.Editor editor = storage.edit();
            if (editor != null) {
                SharedPreferences.Editor putResult = editor.putString(key, valueToStore);
                if (putResult != null) {
                    putResult.apply();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Bit 4 of mask replaces prefs with null, meaning the default file, and bit 8 forces enc to
     * true; other bits are ignored. Example: mask 12 reads an encrypted value from the default
     * preferences whatever prefs and enc were passed.
     */
    public static Object getWithDefaults(SecurePrefs securePrefs, String key, Context context, String prefs, boolean enc, Object defaultValue, Class dataType, int mask) {
        if ((mask & 4) != 0) {
            prefs = null;
        }

        if ((mask & 8) != 0) {
            enc = true;
        }

        return securePrefs.get(key, context, prefs, enc, defaultValue, dataType);
    }

    /**
     * Any Exception while reading, decrypting or parsing returns defaultValue.
     */
    public final <T> T get(String key, Context context, String prefs, boolean enc, T defaultValue, Class<T> dataType) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataType, "dataType");
        T e = defaultValue;
        synchronized(lock) {
            try {
                SharedPreferences pref = this.getPreferences(prefs, context);
                Intrinsics.checkNotNullExpressionValue(pref, "pref");
                // Falling back to the default's toString means a missing key reads as the
                // default's text.
                String secureStr = pref.getString(key, defaultValue == null ? null : defaultValue.toString());
                String encStr = secureStr;
                // This compares the read string with defaultValue itself. With a String default
                // "x", a missing key reads "x", matches, and skips decryption. With Integer 0, the
                // read "0" does not equal the Integer, so decryption is attempted; if it throws,
                // the catch returns 0.
                if (enc && !Intrinsics.areEqual(encStr, defaultValue)) {
                    GcmDecryptor decryptor = new GcmDecryptor();
                    encStr = secureStr != null ? decryptor.decrypt(secureStr) : null;
                }

                if (Intrinsics.areEqual(dataType, String.class)) {
                    if (encStr != null) {
                        e = (T)encStr;
                    }
                } else {
                    // A null encStr or the JSON null makes Gson return null, which keeps
                    // defaultValue.
                    Object parsed = (new GsonBuilder()).create().fromJson(encStr, dataType);
                    if (parsed != null) {
                        e = (T)parsed;
                    }
                }
            } catch (Exception ignored) {
                e = defaultValue;
            }

            return e;
        }
    }

    /**
     * Same idea as getWithDefaults, with the bits shifted: bit 8 replaces prefs with null and bit
     * 16 forces enc to true. So mask 24 writes an encrypted value to the default preferences.
     */
    public static void putWithDefaults(SecurePrefs securePrefs, String key, Object value, Context context, String prefs, boolean enc, int mask) {
        if ((mask & 8) != 0) {
            prefs = null;
        }

        if ((mask & 16) != 0) {
            enc = true;
        }

        securePrefs.put(key, value, context, prefs, enc);
    }

    /**
     * Removing an absent key changes nothing, and the edit is saved with apply.
     */
    public final void remove(String key, Context context, String prefs) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(context, "context");
        synchronized(lock) {
            SharedPreferences pref = this.getPreferences(prefs, context);
            Intrinsics.checkNotNullExpressionValue(pref, "pref");
            pref.edit().remove(key).apply();
        }
    }

    /**
     * Rethrows checked throwables unchecked, because the erased cast to T is never checked; the
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
