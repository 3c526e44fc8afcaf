// Stand-in for the app's backend (the sign-in and wallet service behind the Retrofit interfaces under
// fr/obrilio/esante/wallet/service/ and INChallengeService), because that service can't be had here.
// A plain HTTP server on 127.0.0.1 (a free port), run in-process by tests and the start, keeping its
// state in memory, seeded from stubs/professionals.json. It answers every endpoint the app calls from
// what it was sent and what it stored before. The portal's and the services' side of the flows (QR
// code and mail link, pairing confirmation, password set on the portal, sign-in requests and their
// cancellation) are plain methods below. The pushes it would send are kept per push token as the
// RemoteMessage the host hands to the app's messaging service; the codes and links it would mail or
// text are kept per recipient.
// Plain HTTP carries no client certificate: on the endpoints the app calls with its wallet's
// certificate, the wallet whose container key was given out last stands for the certificate's owner.
package stubs;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    /** The mail link the app opens: the activation token follows. */
    public static final String MAIL_LINK = "https://app.example/mail?token=";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final String P12_PASSWORD = "1234";
    static final long ACTIVATION_MS = 10 * 60_000L;
    static final int PIN_TRIES = 3, OTP_TRIES = 3, MAILS = 3, SIGN_IN_TTL = 120, HOTP_WINDOW = 10;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    /** Signs the tokens (its public half is served at jwt/publickey) and issues the wallets' certificates. */
    private final KeyPair keys;
    private final Map<String, Pro> pros = new LinkedHashMap<>();
    private final Map<String, Req> requests = new LinkedHashMap<>();
    private final Map<String, List<RemoteMessage>> pushes = new HashMap<>();
    private final Map<String, List<String>> sent = new HashMap<>();
    private Wallet current;
    private HttpServer server;

    /** A professional of the seed and what the backend keeps for them. */
    static final class Pro {
        final JsonObject seed;
        final String natId, email, phone;
        Wallet wallet;
        String linkId;
        int mailsLeft = MAILS;
        final List<Sess> sessions = new ArrayList<>();

        Pro(JsonObject seed) {
            this.seed = seed;
            natId = text(seed, "natId");
            email = text(seed, "email");
            phone = text(seed, "phone");
        }
    }

    /** A phone's wallet, from its registration on. */
    static final class Wallet {
        final Pro pro;
        final String phoneId, deviceName, media;
        String pushToken, pairingCode, otp, pin, container, containerKey, secret, stepId;
        long otpExpiry, notBefore, notAfter;
        int counter, otpLeft, pinLeft = PIN_TRIES;
        boolean paired, active;

        Wallet(Pro pro, JsonObject request, String media) {
            this.pro = pro;
            phoneId = text(request, "phoneId");
            deviceName = text(request, "deviceName");
            pushToken = text(request, "pushToken");
            this.media = media;
        }
    }

    /** A sign-in request raised by a service. */
    static final class Req {
        final String id = UUID.randomUUID().toString(), natId, service, message;
        final boolean ciba;
        final long expiry;
        String status = "PENDING", code;
        List<String> codes;
        boolean codeChecked;

        Req(String natId, String service, String message, boolean ciba) {
            this.natId = natId;
            this.service = service;
            this.message = message;
            this.ciba = ciba;
            expiry = System.currentTimeMillis() + SIGN_IN_TTL * 1000L;
        }
    }

    /** A session that an accepted sign-in opened. */
    static final class Sess {
        final UUID id = UUID.randomUUID();
        final String natId, service, device;
        LocalDateTime start = LocalDateTime.now().withNano(0), end, reported;

        Sess(String natId, String service, String device) {
            this.natId = natId;
            this.service = service;
            this.device = device;
        }
    }

    record Reply(int status, String type, byte[] body) {
    }

    private Backend(JsonObject data) throws GeneralSecurityException {
        this.data = data;
        for (JsonElement p : data.getAsJsonArray("professionals")) {
            Pro pro = new Pro(p.getAsJsonObject());
            pros.put(pro.natId, pro);
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        // The signing key is made anew on each start and kept only in this object, so the public
        // key served at jwt/publickey differs from one Backend to the next. Tokens, QR codes and
        // mail links issued by one instance fail claims() on another, which then treats them as
        // tokens it never signed.
        keys = generator.generateKeyPair();
    }

    /** Starts the backend with the seed in stubs/professionals.json (relative to the project). */
    public static Backend start() throws IOException {
        return start(new File("stubs/professionals.json"));
    }

    public static Backend start(File seed) throws IOException {
        Backend backend;
        try (FileReader reader = new FileReader(seed, UTF_8)) {
            // lenient parsing lets the seed open with a comment
            backend = new Backend(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    // ---- the portal's and the services' side -------------------------------------------------

    /** The QR code the portal shows a professional. */
    public synchronized String qrCode(String natId) {
        Pro pro = pro(natId);
        pro.linkId = UUID.randomUUID().toString();
        return token(pro, pro.linkId, "link", "BROWSER", 5 * 60_000L);
    }

    /** Mails a professional the activation link and returns it. */
    public synchronized String mailLink(String natId) {
        return mailLink(pro(natId));
    }

    /** The portal's confirmation of the pairing code the phone shows. */
    public synchronized boolean confirmPairing(String natId, String code) {
        Wallet wallet = pro(natId).wallet;
        if (wallet == null || wallet.active || wallet.pairingCode == null || !wallet.pairingCode.equals(code)) {
            return false;
        }
        wallet.paired = true;
        pushState(wallet, "PAIRED");
        return true;
    }

    /** The password a professional sets on the portal once the phone is paired; it ends the activation. */
    public synchronized boolean createPassword(String natId, String pin) {
        Wallet wallet = pro(natId).wallet;
        if (wallet == null || wallet.active || !wallet.paired) {
            return false;
        }
        wallet.pin = pin;
        activate(wallet);
        return true;
    }

    /** The portal restarts a professional's unfinished activation. */
    public synchronized void restartActivation(String natId) {
        Pro pro = pro(natId);
        if (pro.wallet != null && !pro.wallet.active) {
            pushState(pro.wallet, "RESTARTED");
            drop(pro.wallet);
        }
    }

    /** The portal revokes a professional's wallet. */
    public synchronized void revokeWallet(String natId) {
        Pro pro = pro(natId);
        if (pro.wallet != null && pro.wallet.active) {
            pushState(pro.wallet, "REVOKED");
            drop(pro.wallet);
        }
    }

    /** A service asks a professional's wallet to approve a sign-in; returns the request's notification id. */
    public synchronized String raiseSignIn(String natId, String serviceName, String message, boolean ciba) {
        Wallet wallet = pro(natId).wallet;
        if (wallet == null || !wallet.active) {
            throw new IllegalStateException(natId + " has no active wallet");
        }
        Req req = new Req(natId, serviceName, message, ciba);
        if (data.getAsJsonObject("multiFactor").get(ciba ? "ciba" : "default").getAsBoolean()) {
            req.codes = new ArrayList<>();
            while (req.codes.size() < 3) {
                String code = String.format("%02d", random.nextInt(100));
                if (!req.codes.contains(code)) {
                    req.codes.add(code);
                }
            }
            req.code = req.codes.get(random.nextInt(3));
        }
        requests.put(req.id, req);
        Map<String, String> push = new HashMap<>(challenge(req));
        push.remove("bindingMessage");
        push.put("modeAuth", ciba ? "ciba" : "default");
        push.put("serviceMessage", message);
        push(wallet, push, SIGN_IN_TTL);
        return req.id;
    }

    /** The number-matching code the service shows next to its request (null when it asks for none). */
    public synchronized String signInCode(String notificationId) {
        return requests.get(notificationId).code;
    }

    /** PENDING, ACCEPTED, REJECTED, FAILED, CANCELLED or EXPIRED. */
    public synchronized String signInState(String notificationId) {
        Req req = requests.get(notificationId);
        return req.status.equals("PENDING") && req.expiry < System.currentTimeMillis() ? "EXPIRED" : req.status;
    }

    /** The service withdraws its request. */
    public synchronized void cancelSignIn(String notificationId) {
        Req req = requests.get(notificationId);
        if (req.status.equals("PENDING")) {
            req.status = "CANCELLED";
            Wallet wallet = pros.get(req.natId).wallet;
            if (wallet != null) {
                push(wallet, Map.of("typeService", "authentication_canceled", "notificationId", req.id), SIGN_IN_TTL);
            }
        }
    }

    /** The pushes sent to a token since the last call, oldest first. */
    public synchronized List<RemoteMessage> takePushes(String pushToken) {
        List<RemoteMessage> list = pushes.remove(pushToken);
        return list == null ? new ArrayList<>() : list;
    }

    /** The codes and links mailed or texted to an address or phone number, oldest first. */
    public synchronized List<String> sent(String recipient) {
        return new ArrayList<>(sent.getOrDefault(recipient, List.of()));
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().trim().replaceFirst("^/(api/)?", "");
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
                }
            }
            String in = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            JsonElement body = in.isBlank() ? null : JsonParser.parseString(in);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), path, query, auth,
                        body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
            }
        } catch (Exception e) {
            reply = error(500, "TECH-1", String.valueOf(e), null);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply route(String method, String path, Map<String, String> query, String auth, JsonObject body) throws Exception {
        switch (method + " " + path) {
            case "GET esante-manager/version/android":
                return json(Map.of("version", data.get("version").getAsString()));
            case "GET esante-manager/jwt/publickey":
                return new Reply(200, "text/plain", pem("PUBLIC KEY", keys.getPublic().getEncoded()).getBytes(UTF_8));
            case "POST esante-manager/activation/send/code":
                return sendCode(query.get("natId"), auth);
            case "POST esante-manager/activation/revoke":
                return revokeForLink(auth);
            case "POST esante-manager/activation/mobile/register":
                return register(auth, body);
            case "POST esante-manager/mobile-activation":
                return mobileActivation(auth, body);
            case "POST esante-manager/mobile-activation/otp":
                return sendOtp(auth, body);
            case "POST esante-manager/mobile-activation/pairing":
                return pairing(auth, body);
            case "POST esante-manager/mobile-activation/finalize":
                return finalizeActivation(auth, body);
            case "POST esante-manager/manager/secretKey":
                return containerKey(body);
            case "POST esante-manager/manager/push-token":
                return pushToken(body);
            case "POST esante-manager/manager/mobile/lost-password":
                return lostPassword(body);
            case "GET esante-manager/user/search":
                return search(query.get("mail"), query.get("phone"));
            case "GET esante-manager/user/activation/info":
                return activationInfo(query.get("natId"));
            case "GET esante-manager/user/mail":
                return userMail(auth);
            case "GET esante-authentication/config": {
                JsonObject multiFactor = data.getAsJsonObject("multiFactor");
                Map<String, Object> config = new HashMap<>();
                for (String mode : List.of("default", "ciba")) {
                    config.put(mode, Map.of("multiFactor", Map.of("code", Map.of("enabled", multiFactor.get(mode).getAsBoolean()))));
                }
                return json(config);
            }
            case "GET service-providers/info.json":
                return json(data.get("providers"));
            case "GET assets/docs/cgu.pdf":
            case "GET assets/docs/mentions_legales.pdf":
                return new Reply(200, "application/pdf", pdf(data.getAsJsonObject("documents").get(path.substring(12)).getAsString()));
            case "POST esante-authentication/reject":
                return answer(body, false, false);
            case "POST esante-authentication/authentications/ciba/responses":
                return answer(body, true, true);
            case "POST esante-authentication/authentications/ciba/responses/cancellations":
                return answer(body, true, false);
            case "GET esante-session/sessions":
            case "GET esante-session/sessions/search":
            case "DELETE esante-session/sessions/logoutAll":
                return sessions(method, path, query, auth, null);
            default:
                break;
        }
        if (method.equals("POST") && path.startsWith("esante-authentication/authenticate/level/")) {
            return answer(body, false, true);
        }
        if (path.startsWith("esante-session/sessions/")) {
            return sessions(method, path, query, auth, body);
        }
        if (path.endsWith("/multi-factor/code/challenges") || path.endsWith("/multi-factor/code/verify")) {
            return multiFactor(path.startsWith("esante-authentication/authentications/ciba/"), path.endsWith("verify"), body);
        }
        return withCertificate(method + " " + path, body);
    }

    // ---- activation ----------------------------------------------------------------------------

    private Reply sendCode(String natId, String auth) {
        Pro pro;
        if (natId != null) {
            pro = pros.get(natId);
        } else {
            Claims claims = claims(auth);
            pro = claims == null ? null : pros.get(claims.getSubject());
        }
        if (pro == null || pro.email == null) {
            return error(400, "BUSI-COMMON-1", "unknown professional", null);
        }
        if (pro.mailsLeft == 0) {
            return error(400, "BUSI-MANAGE-15", "maximum number of mails reached", null);
        }
        mailLink(pro);
        return ok();
    }

    private String mailLink(Pro pro) {
        pro.mailsLeft--;
        pro.linkId = UUID.randomUUID().toString();
        String link = MAIL_LINK + token(pro, pro.linkId, "link", "EMAIL", 7 * 24 * 3600_000L);
        sent.computeIfAbsent(pro.email, k -> new ArrayList<>()).add(link);
        return link;
    }

    private Reply userMail(String auth) {
        Claims claims = claims(auth);
        Pro pro = claims == null ? null : pros.get(claims.getSubject());
        if (pro == null || pro.email == null) {
            return error(401, "BUSI-COMMON-1", "unknown professional", null);
        }
        return new Reply(200, "text/plain", mask(pro.email).getBytes(UTF_8));
    }

    /** The link's professional, when the link is the last one issued and unused. */
    private Pro linkOwner(Claims claims) {
        Pro pro = claims == null ? null : pros.get(claims.getSubject());
        return pro != null && "link".equals(claims.get("stage")) && claims.getId().equals(pro.linkId) ? pro : null;
    }

    private Reply revokeForLink(String auth) {
        Claims claims = claims(auth);
        Pro pro = linkOwner(claims);
        if (pro == null || expired(claims)) {
            return error(401, "BUSI-COMMON-4", "invalid token", null);
        }
        if (pro.wallet != null) {
            pushState(pro.wallet, "REVOKED");
            drop(pro.wallet);
        }
        return ok();
    }

    /** A wallet for the phone, unless the professional's wallet is active on another phone. */
    private Object newWallet(Pro pro, JsonObject request, String media) {
        Wallet old = pro.wallet;
        if (old != null && old.active && !old.phoneId.equals(text(request, "phoneId"))) {
            return error(400, "BUSI-MANAGE-13", "a wallet is active on another phone", Map.of("metadata", Map.of("deviceName", String.valueOf(old.deviceName))));
        }
        if (old != null) {
            drop(old);
        }
        pro.linkId = null;
        pro.wallet = new Wallet(pro, request, media);
        return pro.wallet;
    }

    private Reply register(String auth, JsonObject body) throws Exception {
        Claims claims = claims(auth);
        Pro pro = linkOwner(claims);
        if (pro == null && claims != null) {
            return error(400, "BUSI-MANAGE-2", "QR code superseded", null);
        }
        if (pro == null || !"BROWSER".equals(claims.get("media"))) {
            return error(401, "BUSI-COMMON-4", "invalid token", null);
        }
        if (expired(claims)) {
            return error(400, "BUSI-MANAGE-2", "QR code too old", null);
        }
        Object made = newWallet(pro, body, "BROWSER");
        if (made instanceof Reply) {
            return (Reply) made;
        }
        Wallet wallet = (Wallet) made;
        wallet.pairingCode = digits(6);
        issueContainer(wallet);
        Map<String, Object> result = new HashMap<>();
        result.put("pairingCode", wallet.pairingCode);
        result.put("counter", wallet.counter);
        result.put("encryptedContainer", wallet.container);
        result.put("activationSessionTimeout", ACTIVATION_MS / 1000);
        return json(result);
    }

    private Reply mobileActivation(String auth, JsonObject body) {
        Claims claims = claims(auth);
        Pro pro = linkOwner(claims);
        String media = claims == null ? null : claims.get("media", String.class);
        if (pro == null || expired(claims) || !("MAIL".equals(media) || "EMAIL".equals(media))) {
            return error(401, "BUSI-COMMON-4", "invalid token", null);
        }
        Object made = newWallet(pro, body, media);
        if (made instanceof Reply) {
            return (Reply) made;
        }
        Wallet wallet = (Wallet) made;
        List<Map<String, String>> channels = new ArrayList<>();
        if (pro.phone != null) {
            channels.add(Map.of("type", "SMS", "recipient", mask(pro.phone)));
        }
        if (pro.email != null) {
            channels.add(Map.of("type", "EMAIL", "recipient", mask(pro.email)));
        }
        return json(Map.of("activationToken", step(wallet, "channel"), "otpChannels", channels));
    }

    private Reply sendOtp(String auth, JsonObject body) {
        Wallet wallet = stepWallet(auth, body, "channel", "otp");
        if (wallet == null) {
            return error(401, "BUSI-COMMON-4", "invalid token", null);
        }
        String recipient = "SMS".equals(text(body, "channel")) ? wallet.pro.phone : "EMAIL".equals(text(body, "channel")) ? wallet.pro.email : null;
        if (recipient == null) {
            return error(400, "BUSI-MANAGE-4", "no such channel", null);
        }
        wallet.otp = digits(6);
        wallet.otpLeft = OTP_TRIES;
        wallet.otpExpiry = System.currentTimeMillis() + 5 * 60_000L;
        sent.computeIfAbsent(recipient, k -> new ArrayList<>()).add(wallet.otp);
        return json(Map.of("activationToken", step(wallet, "otp")));
    }

    private Reply pairing(String auth, JsonObject body) {
        Wallet wallet = stepWallet(auth, body, "otp");
        if (wallet == null) {
            return error(401, "BUSI-COMMON-4", "invalid token", null);
        }
        if (wallet.otpExpiry < System.currentTimeMillis()) {
            return error(400, "BUSI-MANAGE-11", "code expired", null);
        }
        if (!wallet.otp.equals(text(body, "pairingCode"))) {
            if (--wallet.otpLeft == 0) {
                drop(wallet);
                return error(401, "BUSI-MANAGE-6", "too many wrong codes", null);
            }
            return error(400, "BUSI-MANAGE-5", "wrong code", Map.of("leftAttempts", wallet.otpLeft));
        }
        wallet.otp = null;
        wallet.paired = true;
        return json(Map.of("activationToken", step(wallet, "pin")));
    }

    private Reply finalizeActivation(String auth, JsonObject body) throws Exception {
        Wallet wallet = stepWallet(auth, body, "pin");
        if (wallet == null) {
            return error(401, "BUSI-COMMON-4", "invalid token", null);
        }
        wallet.pin = text(body, "pinCode");
        issueContainer(wallet);
        activate(wallet);
        return json(Map.of("counter", wallet.counter, "encryptedContainer", wallet.container));
    }

    private void activate(Wallet wallet) {
        wallet.active = true;
        wallet.stepId = null;
        pushState(wallet, "FINALIZED");
    }

    /** Forgets a wallet (revocation, restart, lock-out). */
    private void drop(Wallet wallet) {
        if (wallet.pro.wallet == wallet) {
            wallet.pro.wallet = null;
        }
        if (current == wallet) {
            current = null;
        }
    }

    // ---- the wallet --------------------------------------------------------------------------

    /** The professional's active wallet on the phone the request names. */
    private Wallet wallet(JsonObject body) {
        Pro pro = pros.get(text(body, "natId"));
        Wallet wallet = pro == null ? null : pro.wallet;
        return wallet != null && wallet.phoneId.equals(text(body, "phoneId")) ? wallet : null;
    }

    private Reply containerKey(JsonObject body) {
        Wallet wallet = wallet(body);
        if (wallet == null || !wallet.active) {
            return error(400, "BUSI-COMMON-1", "no wallet for this phone", null);
        }
        if (!wallet.pin.equals(text(body, "pinCode"))) {
            if (--wallet.pinLeft == 0) {
                drop(wallet);
                return error(400, "BUSI-COMMON-2", "wallet locked and deleted", null);
            }
            return error(400, "BUSI-COMMON-3", "wrong password", Map.of("leftAttempts", wallet.pinLeft));
        }
        if (wallet.notAfter < System.currentTimeMillis()) {
            return error(400, "BUSI-COMMON-5", "certificate expired", null);
        }
        wallet.pinLeft = PIN_TRIES;
        current = wallet;
        return json(Map.of("containerKey", wallet.containerKey));
    }

    private Reply pushToken(JsonObject body) {
        Wallet wallet = wallet(body);
        if (wallet == null) {
            return error(400, "BUSI-MANAGE-1", "no wallet for this phone", null);
        }
        wallet.pushToken = text(body, "newPushToken");
        return ok();
    }

    private Reply lostPassword(JsonObject body) {
        Wallet wallet = wallet(body);
        if (wallet == null) {
            return error(400, "BUSI-COMMON-1", "no wallet for this phone", null);
        }
        drop(wallet);
        return ok();
    }

    private Reply search(String mail, String phone) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Pro pro : pros.values()) {
            if ((mail != null || phone != null) && (mail == null || mail.equalsIgnoreCase(pro.email))
                    && (phone == null || phone.replace(" ", "").equals(pro.phone))) {
                found.add(Map.of("exercise", text(pro.seed, "exercise"), "idNat", pro.natId,
                        "name", text(pro.seed, "givenName") + " " + text(pro.seed, "sn")));
            }
        }
        return found.isEmpty() ? error(400, "BUSI-COMMON-1", "no professional found", null) : json(found);
    }

    private Reply activationInfo(String natId) {
        Pro pro = pros.get(natId);
        if (pro == null) {
            return error(400, "BUSI-COMMON-1", "unknown professional", null);
        }
        Map<String, String> channels = new HashMap<>();
        if (pro.email != null) {
            channels.put("EMAIL", mask(pro.email));
        }
        if (pro.phone != null) {
            channels.put("SMS", mask(pro.phone));
        }
        return json(Map.of("otpChannels", channels));
    }

    /** The endpoints the app calls with its wallet's client certificate. */
    private Reply withCertificate(String call, JsonObject body) {
        Wallet wallet = current;
        if (wallet == null) {
            return error(401, "BUSI-COMMON-4", "no client certificate", null);
        }
        Pro pro = wallet.pro;
        switch (call) {
            case "GET esante-manager/userinfo": {
                Map<String, Object> info = new HashMap<>();
                for (String key : List.of("cardNumber", "futurProfessionCode", "givenName", "personalTitleCode", "productType", "professionCode", "sn", "email")) {
                    info.put(key, text(pro.seed, key));
                }
                info.put("cn", text(pro.seed, "natId"));
                info.put("cardNotBefore", day(text(pro.seed, "cardNotBefore")));
                info.put("cardNotAfter", day(text(pro.seed, "cardNotAfter")));
                info.put("notBefore", wallet.notBefore);
                info.put("notAfter", wallet.notAfter);
                return json(info);
            }
            case "POST esante-manager/jwt/mobile":
                return json(Map.of("token", token(pro, UUID.randomUUID().toString(), "session", wallet.media, 30 * 60_000L)));
            case "PUT esante-manager/manager/password":
                wallet.pin = text(body, "pinCode");
                return ok();
            case "POST esante-manager/manager/revoke":
                drop(wallet);
                return ok();
            case "POST esante-authentication/logoutall":
                for (Sess sess : pro.sessions) {
                    if (sess.end == null) {
                        sess.end = LocalDateTime.now().withNano(0);
                    }
                }
                return ok();
            case "GET esante-authentication/state": {
                Map<String, Object> state = new HashMap<>();
                pending(pro, false).stream().reduce((a, b) -> b).ifPresent(req -> state.put("data", challenge(req)));
                return json(state);
            }
            case "GET esante-authentication/authentications/ciba/requests/pending":
                return json(pending(pro, true).stream().map(this::challenge).collect(Collectors.toList()));
            default:
                return error(404, "TECH-2", "no such endpoint: " + call, null);
        }
    }

    // ---- sign-in requests ------------------------------------------------------------------

    private List<Req> pending(Pro pro, boolean ciba) {
        long now = System.currentTimeMillis();
        return requests.values().stream()
                .filter(r -> r.natId.equals(pro.natId) && r.ciba == ciba && r.status.equals("PENDING") && r.expiry >= now)
                .collect(Collectors.toList());
    }

    /** A request as the app's ChallengeData reads it. */
    private Map<String, String> challenge(Req req) {
        Map<String, String> map = new HashMap<>();
        map.put("typeService", "authentication");
        map.put("eIDASLevel", "substantial");
        map.put("notificationId", req.id);
        map.put("scope", "openid");
        map.put("serviceName", req.service);
        map.put("bindingMessage", req.message);
        map.put("modeAuth", req.ciba ? "CIBA" : "DEFAULT");
        return map;
    }

    /** The request the body names, or the error to answer with. */
    private Object open(JsonObject body, boolean ciba) {
        Req req = requests.get(text(body, "notificationId"));
        if (req == null || req.ciba != ciba) {
            return error(400, "BUSI-AUTHENT-1", "unknown request", null);
        }
        if (!req.status.equals("PENDING") || req.expiry < System.currentTimeMillis()) {
            return error(400, "BUSI-AUTHENT-8", "request expired or already answered", null);
        }
        Wallet wallet = pros.get(req.natId).wallet;
        return wallet != null && wallet.active ? req : error(400, "BUSI-AUTHENT-1", "no active wallet", null);
    }

    private Reply multiFactor(boolean ciba, boolean verify, JsonObject body) {
        Object opened = open(body, ciba);
        if (opened instanceof Reply) {
            return (Reply) opened;
        }
        Req req = (Req) opened;
        if (req.code == null) {
            return error(404, "BUSI-AUTHENT-4", "no code for this request", null);
        }
        if (!verify) {
            return json(req.codes);
        }
        req.codeChecked = req.code.equals(text(body, "code"));
        if (!req.codeChecked) {
            req.status = "FAILED";
        }
        return json(Map.of("valid", req.codeChecked));
    }

    private Reply answer(JsonObject body, boolean ciba, boolean accept) throws GeneralSecurityException {
        Object opened = open(body, ciba);
        if (opened instanceof Reply) {
            return (Reply) opened;
        }
        Req req = (Req) opened;
        if (!accept) {
            req.status = "REJECTED";
            return ok();
        }
        if (req.code != null && !req.codeChecked) {
            return error(400, "BUSI-AUTHENT-3", "the service's code was not checked", null);
        }
        JsonObject holder = ciba && body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : body;
        String hotp = text(holder, "hotp");
        // the phone sends the value as a number, without the leading zeros of the six digits
        if (hotp != null && hotp.matches("\\d{1,6}")) {
            hotp = String.format("%06d", Integer.parseInt(hotp));
        }
        Wallet wallet = pros.get(req.natId).wallet;
        // the phone's counter may run ahead of ours (RFC 4226 look-ahead); a used value never passes again
        for (int counter = wallet.counter; counter < wallet.counter + HOTP_WINDOW; counter++) {
            if (hotp(wallet.secret, counter).equals(hotp)) {
                wallet.counter = counter + 1;
                req.status = "ACCEPTED";
                wallet.pro.sessions.add(new Sess(req.natId, req.service, wallet.deviceName));
                return ok();
            }
        }
        return error(400, "BUSI-AUTHENT-2", "wrong one-time password", null);
    }

    static String hotp(String secret, long counter) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(US_ASCII), "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
        int offset = hash[hash.length - 1] & 0xf;
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        return String.format("%06d", binary % 1_000_000);
    }

    // ---- sessions ------------------------------------------------------------------------------

    private Reply sessions(String method, String path, Map<String, String> query, String auth, JsonObject body) {
        Claims claims = claims(auth);
        Pro pro = claims == null || expired(claims) || !"session".equals(claims.get("stage")) ? null : pros.get(claims.getSubject());
        if (pro == null || pro.wallet == null || !pro.wallet.active) {
            return error(401, "BUSI-COMMON-4", "invalid session token", null);
        }
        LocalDateTime now = LocalDateTime.now().withNano(0);
        switch (method + " " + path) {
            case "GET esante-session/sessions":
                return json(pro.sessions.stream().filter(s -> s.end == null).map(Backend::session).collect(Collectors.toList()));
            case "GET esante-session/sessions/search":
                return json(history(pro, query));
            case "DELETE esante-session/sessions/logoutAll":
                pro.sessions.stream().filter(s -> s.end == null).forEach(s -> s.end = now);
                return ok();
            default:
                break;
        }
        String[] parts = path.split("/");
        Sess sess = parts.length == 4 ? pro.sessions.stream().filter(s -> s.id.toString().equals(parts[2])).findFirst().orElse(null) : null;
        if (sess == null) {
            return error(404, "BUSI-SESSION-1", "unknown session", null);
        }
        if (method.equals("DELETE") && parts[3].equals("logout") && sess.end == null) {
            sess.end = now;
            return ok();
        }
        if (method.equals("POST") && parts[3].equals("suspect")) {
            sess.reported = now;
            String mail = text(body, "mailAddress");
            if (mail != null) {
                sent.computeIfAbsent(mail, k -> new ArrayList<>()).add("report " + sess.id);
            }
            return ok();
        }
        return error(400, "BUSI-SESSION-2", "session already ended", null);
    }

    private Map<String, Object> history(Pro pro, Map<String, String> query) {
        String from = query.get("startDate"), to = query.get("endDate"), text = query.get("searchIndex");
        boolean reportedOnly = Boolean.parseBoolean(query.get("reportedOnly"));
        List<Sess> found = pro.sessions.stream()
                .filter(s -> from == null || !s.start.isBefore(LocalDateTime.parse(from, TIME)))
                .filter(s -> to == null || !s.start.isAfter(LocalDateTime.parse(to, TIME)))
                .filter(s -> !reportedOnly || s.reported != null)
                .filter(s -> text == null || s.service.toLowerCase().contains(text.toLowerCase()))
                .sorted(Comparator.comparing((Sess s) -> s.start))
                .collect(Collectors.toList());
        if (!String.valueOf(query.get("sort")).endsWith(",asc")) {
            Collections.reverse(found);
        }
        int size = Math.max(1, Integer.parseInt(query.getOrDefault("size", "50")));
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        List<Map<String, Object>> content = found.stream().skip((long) page * size).limit(size).map(Backend::session).collect(Collectors.toList());
        int pages = (found.size() + size - 1) / size;
        Map<String, Object> sort = Map.of("sorted", true, "unsorted", false, "empty", false);
        Map<String, Object> result = new HashMap<>();
        result.put("content", content);
        result.put("pageable", Map.of("offset", page * size, "pageNumber", page, "pageSize", size, "paged", true, "unpaged", false, "sort", sort));
        result.put("last", page >= pages - 1);
        result.put("totalPages", pages);
        result.put("totalElements", found.size());
        result.put("size", size);
        result.put("number", page);
        result.put("sort", sort);
        result.put("numberOfElements", content.size());
        result.put("first", page == 0);
        result.put("empty", content.isEmpty());
        return result;
    }

    /** A session as the app's Session reads it. */
    private static Map<String, Object> session(Sess sess) {
        LocalDateTime until = sess.end != null ? sess.end : LocalDateTime.now().withNano(0);
        Duration duration = Duration.between(sess.start, until);
        Map<String, Object> map = new HashMap<>();
        map.put("id", sess.id.toString());
        map.put("username", sess.natId);
        map.put("startDate", sess.start.format(TIME));
        map.put("updateDate", until.format(TIME));
        map.put("endDate", sess.end == null ? null : sess.end.format(TIME));
        // the app reads a duration as the date-time that far after 1970-01-01T00:00:00
        map.put("duration", String.format("1970-01-01T%02d:%02d:%02d", duration.toHours(), duration.toMinutesPart(), duration.toSecondsPart()));
        map.put("reportedDate", sess.reported == null ? null : sess.reported.format(TIME));
        map.put("authenticationMode", "MOBILE");
        map.put("walletDevice", sess.device);
        map.put("clients", List.of(Map.of("start", sess.start.format(TIME), "id", sess.service, "lastAccess", until.format(TIME), "name", sess.service)));
        return map;
    }

    // ---- tokens, containers, pushes ----------------------------------------------------------

    private String token(Pro pro, String id, String stage, String media, long lifetimeMs) {
        long now = System.currentTimeMillis();
        return Jwts.builder().setId(id).setSubject(pro.natId).claim("media", media).claim("stage", stage)
                .setIssuedAt(new Date(now)).setExpiration(new Date(now + lifetimeMs))
                .signWith(keys.getPrivate(), SignatureAlgorithm.ES256).compact();
    }

    /** The next activation step's token; it replaces the previous one. */
    private String step(Wallet wallet, String stage) {
        wallet.stepId = UUID.randomUUID().toString();
        return token(wallet.pro, wallet.stepId, stage, wallet.media, ACTIVATION_MS);
    }

    /** The wallet whose last step token this is, if the token is for one of the stages and the phone matches. */
    private Wallet stepWallet(String auth, JsonObject body, String... stages) {
        Claims claims = claims(auth);
        Pro pro = claims == null || expired(claims) ? null : pros.get(claims.getSubject());
        Wallet wallet = pro == null ? null : pro.wallet;
        if (wallet == null || !claims.getId().equals(wallet.stepId) || !wallet.phoneId.equals(text(body, "phoneId"))) {
            return null;
        }
        return List.of(stages).contains(claims.get("stage", String.class)) ? wallet : null;
    }

    /** The claims of a token this backend signed, expired or not; null for any other. */
    private Claims claims(String auth) {
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        try {
            return Jwts.parserBuilder().setSigningKey(keys.getPublic()).build().parseClaimsJws(auth.substring(7)).getBody();
        } catch (ExpiredJwtException e) {
            return e.getClaims();
        } catch (JwtException | IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean expired(Claims claims) {
        return claims.getExpiration().getTime() < System.currentTimeMillis();
    }

    /**
     * The wallet's container: hex of IV (16) and AES-CBC/PKCS7 of {"p12": [bytes], "secret": "…"}, the
     * PKCS12 (password "1234") holding a key and a certificate this backend issues for the
     * professional, under a new key given back as hex for the right PIN.
     */
    private void issueContainer(Wallet wallet) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair pair = generator.generateKeyPair();
        wallet.notBefore = System.currentTimeMillis();
        wallet.notAfter = Math.min(wallet.notBefore + 3 * 365 * 86_400_000L, day(text(wallet.pro.seed, "cardNotAfter")));
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(new BigInteger(64, random)));
        tbs.setIssuer(new X500Name("CN=Wallet backend stand-in"));
        tbs.setSubject(new X500Name("CN=" + wallet.pro.natId));
        tbs.setStartDate(new Time(new Date(wallet.notBefore)));
        tbs.setEndDate(new Time(new Date(wallet.notAfter)));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()));
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256);
        tbs.setSignature(algorithm);
        TBSCertificate certificate = tbs.generateTBSCertificate();
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(keys.getPrivate());
        signature.update(certificate.getEncoded(ASN1Encoding.DER));
        byte[] der = new DERSequence(new ASN1Encodable[]{certificate, algorithm, new DERBitString(signature.sign())}).getEncoded();
        Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));

        KeyStore p12 = KeyStore.getInstance("PKCS12");
        p12.load(null, null);
        p12.setKeyEntry("wallet", pair.getPrivate(), P12_PASSWORD.toCharArray(), new Certificate[]{cert});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p12.store(out, P12_PASSWORD.toCharArray());

        StringBuilder secret = new StringBuilder();
        while (secret.length() < 20) {
            secret.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt(random.nextInt(32)));
        }
        wallet.secret = secret.toString();
        wallet.counter = random.nextInt(1000);
        Map<String, Object> content = new HashMap<>();
        content.put("p12", out.toByteArray());
        content.put("secret", wallet.secret);

        byte[] key = new byte[32], iv = new byte[16];
        random.nextBytes(key);
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(gson.toJson(content).getBytes(UTF_8));
        wallet.containerKey = HexFormat.of().formatHex(key);
        wallet.container = HexFormat.of().formatHex(ByteBuffer.allocate(16 + sealed.length).put(iv).put(sealed).array());
    }

    private void pushState(Wallet wallet, String state) {
        push(wallet, Map.of("typeService", "activation", "state", state, "notificationId", UUID.randomUUID().toString()), 600);
    }

    /**
     * Unlike a push service such as Firebase Cloud Messaging, nothing is delivered and the time to
     * live is never enforced here. Each message waits in this map until takePushes removes it, and
     * the ttl only travels inside the RemoteMessage. A wallet with no push token gets nothing
     * queued.
     */
    private void push(Wallet wallet, Map<String, String> push, int ttl) {
        if (wallet.pushToken != null) {
            pushes.computeIfAbsent(wallet.pushToken, k -> new ArrayList<>()).add(new RemoteMessage(push, ttl));
        }
    }

    // ---- small helpers -----------------------------------------------------------------------

    private Pro pro(String natId) {
        Pro pro = pros.get(natId);
        if (pro == null) {
            throw new IllegalArgumentException("unknown professional " + natId);
        }
        return pro;
    }

    private String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long day(String date) {
        return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Hides most of an e-mail address or phone number, as a reply to anyone who asks. */
    static String mask(String recipient) {
        int at = recipient.indexOf('@');
        if (at > 0) {
            return recipient.charAt(0) + "***" + recipient.substring(at);
        }
        return recipient.substring(0, 3) + "*".repeat(recipient.length() - 5) + recipient.substring(recipient.length() - 2);
    }

    private static String pem(String type, byte[] der) {
        return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, "\n".getBytes(US_ASCII)).encodeToString(der)
                + "\n-----END " + type + "-----\n";
    }

    /** A one-page PDF showing the title. */
    static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 72 770 Td (" + title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.getBytes(ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(ISO_8859_1);
    }

    private Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(value).getBytes(UTF_8));
    }

    private static Reply ok() {
        return new Reply(200, "text/plain", new byte[0]);
    }

    /** The app's error body: {"code", "message", "leftAttempts", "metadata"}. */
    private Reply error(int status, String code, String message, Map<String, Object> extra) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", code);
        body.put("message", message);
        if (extra != null) {
            body.putAll(extra);
        }
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(UTF_8));
    }

    /** Sets the day (yyyy-MM-dd) a professional's card ends, e.g. for a card near its end. */
    public synchronized void setCardNotAfter(String natId, String day) {
        pros.get(natId).seed.addProperty("cardNotAfter", day);
    }

    /** A QR code the portal showed longer ago than a QR code lasts. */
    public synchronized String expiredQrCode(String natId) {
        Pro pro = pro(natId);
        pro.linkId = UUID.randomUUID().toString();
        // The negative lifetime puts the token's expiry a minute before its issue time. The
        // signature still verifies, so claims() hands back its claims through ExpiredJwtException,
        // and register answers "QR code too old" (400) rather than "invalid token" (401).
        return token(pro, pro.linkId, "link", "BROWSER", -60_000L);
    }

    /** Moves a professional's sessions back by some days, as if they had been opened then. */
    public synchronized void ageSessions(String natId, int days) {
        // Only start moves back. An ended session keeps its end, so its duration in session()
        // grows by the same number of days, and history() filters on the shifted start.
        for (Sess sess : pro(natId).sessions) {
            sess.start = sess.start.minusDays(days);
        }
    }

    /** The one-time code a professional was last sent runs out, as when its five minutes pass. */
    public synchronized void expireOtp(String natId) {
        Wallet wallet = pro(natId).wallet;
        if (wallet != null && wallet.otp != null) {
            // One millisecond in the past is enough: pairing compares otpExpiry < now before it
            // looks at the code, so the next attempt gets BUSI-MANAGE-11 and no try is counted.
            wallet.otpExpiry = System.currentTimeMillis() - 1;
        }
    }
}
