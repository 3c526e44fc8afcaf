/*
 * Keeps a single file, user_infos in the app's files directory, which every method here addresses
 * by the same name. writeContent overwrites it with the given text unchanged, and delete removes
 * it. loadUserInfo reads the file as hex holding an IV block followed by AES-CBC cipher text,
 * decrypts it with a hex key and parses the JSON into a UserInfo. readContent returns Texts.sha256
 * of the raw text. Because writeContent does no encryption, content only loads if it was written
 * in that hex form already.
 */
package app.device.fingerprint;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import e.f.a.keystore.UserInfo;
import e.f.a.storage.UserInfoStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Arrays;

import org.spongycastle.util.encoders.HexEncoder;
import org.spongycastle.util.encoders.Hex;

import org.spongycastle.crypto.engines.AESEngine;
import org.spongycastle.crypto.modes.CBCBlockCipher;
import org.spongycastle.crypto.paddings.PKCS7Padding;
import org.spongycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.params.ParametersWithIV;
import app.util.Texts;
import kotlin.io.CloseableKt;

public final class FileUserInfoStore implements UserInfoStore {
    /**
     * Returns null when the decrypted text is not valid UserInfo JSON. A missing file, bad hex, a
     * key of the wrong length or bad padding is thrown unchecked through sneakyThrow instead.
     */
    @Override
    public final UserInfo loadUserInfo(Context context, String containerKey) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(containerKey, "containerKey");
            String encryptedFile = "user_infos";
            File file = new File(context.getFilesDir(), encryptedFile);
            Intrinsics.checkNotNullParameter(containerKey, "aeskey");
            CBCBlockCipher blockCipher = new CBCBlockCipher(new AESEngine());
            new SecureRandom();
            // Hex.decode turns containerKey into the key bytes; AES accepts only 16, 24 or 32 bytes.
            KeyParameter keyParameter = new KeyParameter(Hex.decode(containerKey));
            PKCS7Padding padding = new PKCS7Padding();
            UserInfo userInfo = null;
            String inputString = kotlin.io.FilesKt.readText(file, Charsets.UTF_8);
            Intrinsics.checkNotNullParameter(inputString, "inputString");
            Charset charset = Charsets.UTF_8;
            byte[] inputBytes = inputString.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(inputBytes, "(this as java.lang.String).getBytes(charset)");
            // A decoding failure is thrown as org.spongycastle.util.encoders.DecoderException with the original exception as its
            // cause.
            byte[] input = Hex.decode(inputBytes);
            Intrinsics.checkNotNullExpressionValue(input, "decode(inputString.toByteArray())");
            Intrinsics.checkNotNullParameter(input, "input");
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(blockCipher, padding);
            // AES has a 16-byte block, so 96 hex characters decode to 48 bytes: a 16-byte IV and
            // 32 bytes of cipher text. Input shorter than one block makes the arraycopy throw.
            int blockSize = blockCipher.getBlockSize();
            int length = input.length;
            // the first block holds the IV, the rest is the cipher text
            byte[] iv = new byte[blockSize];
            System.arraycopy(input, 0, iv, 0, blockSize);
            int cipherTextLength = length - blockSize;
            cipher.init(false, new ParametersWithIV(keyParameter, iv));
            byte[] output = new byte[cipher.getOutputSize(cipherTextLength)];
            // processBytes may hold back the last block, because on decryption its padding can
            // only be removed at the end.
            int outputLength = cipher.processBytes(input, blockSize, cipherTextLength, output, 0);
            // doFinal strips the PKCS7 padding and returns the count it wrote, so the copy keeps
            // exactly outputLength plus that count. With 32 cipher bytes and 5 padding bytes, the
            // plain text is 27 bytes.
            byte[] plain = Arrays.copyOf(output, cipher.doFinal(output, outputLength) + outputLength);
            Intrinsics.checkNotNullExpressionValue(plain, "java.util.Arrays.copyOf(this, newSize)");
            String json = new String(plain, charset);
            Gson gson = new GsonBuilder().create();
            // Only Gson failures are swallowed, so malformed JSON gives null; empty JSON text also
            // gives null.
            try {
                userInfo = gson.fromJson(json, UserInfo.class);
            } catch (Exception ignore) {
            }
            return userInfo;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates or truncates user_infos and writes content as UTF-8. If the write fails,
     * closeFinally closes the stream and attaches any close failure to the write exception as
     * suppressed. On success, the final closeFinally lets a close failure propagate.
     */
    @Override
    public final void writeContent(Context context, String content) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(content, "content");
        String encryptedFile = "user_infos";
        File file = new File(context.getFilesDir(), encryptedFile);
        Charset charset = Charsets.UTF_8;
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(content, "text");
        Intrinsics.checkNotNullParameter(charset, "charset");
        byte[] bytes = content.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(bytes, "array");
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            outputStream.write(bytes);
        } catch (Throwable thrown) {
            try {
                // The original throwable is rethrown after closeFinally has run with it.
                throw thrown;
            } finally {
                CloseableKt.closeFinally(outputStream, thrown);
            }
        }
        CloseableKt.closeFinally(outputStream, null);
    }

    /**
     * Gives false when the file is absent or cannot be removed.
     */
    @Override
    public boolean delete(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new File(context.getFilesDir(), "user_infos").delete();
    }

    /**
     * Any exception while reading or hashing, such as a missing file, yields null instead of a
     * hash.
     */
    @Override
    public final String readContent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String encryptedFile = "user_infos";
        File file = new File(context.getFilesDir(), encryptedFile);
        String result = null;
        try {
            return Texts.sha256(kotlin.io.FilesKt.readText(file, Charsets.UTF_8));
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it; the cast to T is
     * erased, so nothing is checked at run time. The return type only lets callers write throw
     * sneakyThrow(...), and the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
