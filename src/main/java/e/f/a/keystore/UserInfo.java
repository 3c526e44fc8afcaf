/*
 * Holds a PKCS12 container as bytes and a secret string, both mapped by Gson from the JSON keys
 * p12 and secret. loadKeyStore opens the bytes as a PKCS12 KeyStore with a fixed password.
 */
package e.f.a.keystore;

import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.Serializable;
import java.security.KeyStore;

public final class UserInfo implements Serializable {
    @SerializedName("p12")
    public byte[] p12;
    @SerializedName("secret")
    public String secret;

    /**
     * A truncated container (EOFException) returns null. A wrong password, corrupt data or a null
     * p12 is rethrown unchecked through sneakyThrow.
     */
    public final KeyStore loadKeyStore() {
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(this.p12);
            String p12Password = "1234";
            String keystoreAlg = "PKCS12";
            Intrinsics.checkNotNullParameter(inputStream, "pkcs12");
            Intrinsics.checkNotNullParameter(p12Password, "p12Password");
            Intrinsics.checkNotNullParameter(keystoreAlg, "keystoreAlg");
            KeyStore keyStore;
            try {
                long start = SystemClock.elapsedRealtime();
                keyStore = KeyStore.getInstance(keystoreAlg);
                char[] password = p12Password.toCharArray();
                Intrinsics.checkNotNullExpressionValue(password, "(this as java.lang.String).toCharArray()");
                keyStore.load(inputStream, password);
                long elapsedSeconds = (SystemClock.elapsedRealtime() - start) / 1000;
            } catch (EOFException e) {
                keyStore = null;
            }
            return keyStore;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any throwable without declaring it; the erased cast is never checked.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
