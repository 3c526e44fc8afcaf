/*
 * Decrypts strings of the form "<cipher text>::<iv>" that SecurePrefs.put writes for encrypted
 * values. Both halves are Base64-decoded and run through AES-GCM with a 128-bit tag, under the
 * AndroidKeyStore key with alias "default". getKey looks that key up and returns null when it is
 * absent, so decrypt throws until some code has created the key, as SecurePrefs.put does on its
 * first encrypted write.
 */
package app.device.fingerprint;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class GcmDecryptor {
    public GcmDecryptor() {
    }

    public String decrypt(String message) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(message, "message");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // message is "<cipher text>::<iv>"
        List parts = StringsKt.split(message, new String[]{"::"}, false, 0);
        String cipherText = (String) CollectionsKt.first(parts);
        String iv = (String) CollectionsKt.last(parts);
        byte[] encryptionBytes = org.spongycastle.util.encoders.Base64.decode(cipherText);
        byte[] ivBytes = org.spongycastle.util.encoders.Base64.decode(iv);
        // 128 is the tag length in bits. doFinal checks the tag appended to the cipher text and
        // throws AEADBadTagException, a BadPaddingException, on a wrong key, a wrong IV or altered
        // data.
        GCMParameterSpec spec = new GCMParameterSpec(128, ivBytes);
        // If the alias has no key, getKey returns null and init throws.
        cipher.init(Cipher.DECRYPT_MODE, this.getKey("default"), spec);
        byte[] decryption = cipher.doFinal(encryptionBytes);
        Intrinsics.checkNotNullExpressionValue(decryption, "decryption");
        Charset charset = Charsets.UTF_8;
        return new String(decryption, charset);
    }

    /** Returns AES Key that is kept in AndroidKeyStore */
    public final SecretKey getKey(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException {
        // load(null) initialises the AndroidKeyStore, which takes no stream or password, and
        // getEntry is called with no protection parameter.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        KeyStore.Entry entry = keyStore.getEntry(alias, null);
        // A missing alias gives a null entry, and an entry that is not a SecretKeyEntry also leads
        // to null.
        return (SecretKey)(((entry instanceof KeyStore.SecretKeyEntry) ? (KeyStore.SecretKeyEntry)entry : null) != null ? ((KeyStore.SecretKeyEntry)entry).getSecretKey() : null);
    }
}
