package testsupport;

import android.content.Context;

import app.api.service.ServiceFactory;
import app.auth.model.UserDataStore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;


import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.RuntimeEnvironment;

import stubs.AndroidKeyStoreProvider;
import stubs.Backend;

/**
 * Host side of the activities tests: the backend stand-in with the app's services and Koin pointed
 * at it, and a professional's phone activated through the mail link. The phone's part (activation,
 * accepting sign-ins with the wallet's one-time passwords, which opens sessions on the backend) is
 * done here over plain HTTP; the sign-in screens have their own tests. The wallet's session token
 * is stored where the app reads it.
 */
public final class ActivitiesHost {
    public static final String NAT_ID = "810000000011";
    private static final String PHONE = "phone-1", PIN = "123456";
    private final OkHttpClient http = new OkHttpClient();
    private final Gson gson = new Gson();
    public final Backend backend;
    public final Context context = RuntimeEnvironment.getApplication();
    private String secret;
    private long counter;

    public ActivitiesHost() throws Exception {
        AndroidKeyStoreProvider.install();
        backend = Backend.start();
        ServiceFactory.Companion.setBaseUrl(backend.baseUrl());
        ServiceFactory.Companion.setApiUrl(backend.baseUrl());
        ServiceFactory.Companion.setApiSecureUrl(backend.baseUrl());
        ChallengeHost.startKoin(context);
        activate();
    }

    public void stop() {
        backend.stop();
        DefaultContextExtKt.stopKoin();
        UserDataStore.clearUserData();
    }

    /** Activates the wallet through the mail link and stores its session token in the app. */
    private void activate() throws Exception {
        String link = backend.mailLink(NAT_ID);
        String token = link.substring(link.indexOf("token=") + 6);
        Map<String, Object> phone = Map.of("phoneId", PHONE, "deviceName", "Pixel", "pushToken", "push-1");
        token = post("esante-manager/mobile-activation", token, phone).get("activationToken").getAsString();
        token = post("esante-manager/mobile-activation/otp", token, Map.of("phoneId", PHONE, "channel", "EMAIL")).get("activationToken").getAsString();
        List<String> mails = backend.sent("anne.martin@example.org");
        String otp = mails.get(mails.size() - 1);
        token = post("esante-manager/mobile-activation/pairing", token, Map.of("phoneId", PHONE, "pairingCode", otp)).get("activationToken").getAsString();
        JsonObject done = post("esante-manager/mobile-activation/finalize", token, Map.of("phoneId", PHONE, "pinCode", PIN));
        counter = done.get("counter").getAsLong();
        String key = post("esante-manager/manager/secretKey", null, Map.of("natId", NAT_ID, "phoneId", PHONE, "pinCode", PIN)).get("containerKey").getAsString();
        byte[] sealed = HexFormat.of().parseHex(done.get("encryptedContainer").getAsString());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(HexFormat.of().parseHex(key), "AES"), new IvParameterSpec(sealed, 0, 16));
        JsonObject content = gson.fromJson(new String(cipher.doFinal(sealed, 16, sealed.length - 16), StandardCharsets.UTF_8), JsonObject.class);
        secret = content.get("secret").getAsString();
        UserDataStore.setSecretToken(context, post("esante-manager/jwt/mobile", null, Map.of()).get("token").getAsString());
    }

    /** A service raises a sign-in and the wallet accepts it: the backend opens a session. */
    public void signIn(String service) throws Exception {
        String id = backend.raiseSignIn(NAT_ID, service, "Connexion", false);
        post("esante-authentication/authenticate/level/substantial", null, Map.of("notificationId", id, "hotp", hotp(counter++)));
    }

    private String hotp(long count) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.US_ASCII), "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(count).array());
        int offset = hash[hash.length - 1] & 0xf;
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        return String.format("%06d", binary % 1_000_000);
    }

    private JsonObject post(String path, String bearer, Object body) throws Exception {
        Request.Builder request = new Request.Builder().url(backend.baseUrl() + path)
                .post(RequestBody.create(gson.toJson(body), MediaType.get("application/json")));
        if (bearer != null) {
            request.header("Authorization", "Bearer " + bearer);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new IllegalStateException(path + " " + response.code() + " " + text);
            }
            return text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
        }
    }
}
