/*
 * Checks a signed activation JWT against an EC public key and reports the subject, media origin
 * and validity span to a TokenListener. The key is cached as PEM text in a static field shared by
 * every instance. verify uses the cached key directly when present; otherwise it fetches the key
 * through JwtService, and KeyCallback stores it before running verifyClaims. A verification
 * failure other than expiry also clears the cached key, so the next verify fetches it again.
 */
package app.auth.session;

import android.content.Context;

import app.api.service.ServiceFactory;
import app.auth.model.ErrorKind;
import app.auth.model.JwtActivationData;
import app.auth.model.Origin;
import auth.api.TokenVerifier;
import auth.callback.TokenListener;

import fr.obrilio.esante.wallet.service.api.manager.jwt.JwtService;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.JwtParser;
import io.jsonwebtoken.Jwts;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.bouncycastle.util.io.pem.PemReader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import e.f.a.a.error.ApiException;

import java.io.IOException;
import java.io.StringReader;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

public final class JwtTokenVerifier implements TokenVerifier {
    /**
     * PEM-encoded key text; null means the next verify must fetch the key first.
     */
    public static String publicKey;
    public JwtService jwtService;

    /**
     * The null checks run after the service is chosen, so the factory receives the context before
     * it is checked. The jwtService argument is ignored whenever bit 2 is set.
     */
    public JwtTokenVerifier(Context context, JwtService jwtService, int i2) {
        JwtService jwtService2;
        // Bit 2 du masque : service JWT par défaut
        if ((i2 & 2) != 0) {
            jwtService2 = (JwtService) ServiceFactory.JwtServiceFactory.INSTANCE.create(context, null, null);
        } else {
            jwtService2 = jwtService;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(jwtService2, "jwtService");
        this.jwtService = jwtService2;
    }

    @Override
    public void verify(String jwt, TokenListener listener) {
        Intrinsics.checkNotNullParameter(jwt, "jwt");
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (publicKey != null) {
            verifyClaims(jwt, listener);
        } else {
            this.jwtService.getPublicKey().enqueue(new KeyCallback(listener, this, jwt));
        }
    }

    /**
     * Decodes the PEM body into an X.509 key spec, builds an EC public key, and lets the jjwt
     * parser check the signature and expiry. Any exception becomes TOKEN_INVALID, including a bad
     * PEM, a missing or unknown media value, or missing dates in parseClaims.
     */
    public final void verifyClaims(String jwt, TokenListener tokenListener) {
        try {
            KeyFactory instance = KeyFactory.getInstance("EC");
            StringReader stringReader = new StringReader(publicKey);
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(new PemReader(stringReader).readPemObject().getContent());
            JwtParser parser = Jwts.parserBuilder().setSigningKey(instance.generatePublic(x509EncodedKeySpec)).build();
            Jws<Claims> parseClaimsJws = parser.parseClaimsJws(jwt);
            Claims body = parseClaimsJws.getBody();
            Intrinsics.checkNotNullExpressionValue(body, "claims");
            tokenListener.onSuccess(parseClaims(body));
        } catch (Exception e2) {
            e2.getMessage();
            // An expired token is refused; the public key is still good, so it is kept
            if (e2 instanceof ExpiredJwtException) {
                tokenListener.onError(ErrorKind.TOKEN_INVALID);
                return;
            }
            // Dropping the key makes the next verify fetch a fresh copy instead of reusing the one
            // that just failed.
            publicKey = null;
            tokenListener.onError(ErrorKind.TOKEN_INVALID);
        }
    }

    public static final class KeyCallback implements Callback<ResponseBody> {
        public final TokenListener $listener;
        public final JwtTokenVerifier this$0;
        public final String $jwt;

        public KeyCallback(TokenListener tokenListener, JwtTokenVerifier jwtTokenVerifier, String str) {
            this.$listener = tokenListener;
            this.this$0 = jwtTokenVerifier;
            this.$jwt = str;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Only HTTP 200 is accepted; any other code reports COMMON_ERROR and leaves the
                // cached key untouched.
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    String str = null;
                    if (body != null) {
                        str = body.string();
                    }
                    // A null body stores a null key; verifyClaims then fails reading it and
                    // reports TOKEN_INVALID.
                    JwtTokenVerifier.publicKey = str;
                    this.this$0.verifyClaims(this.$jwt, this.$listener);
                    return;
                }
                this.$listener.onError(ErrorKind.COMMON_ERROR);
            } catch (IOException thrown) {
                this.$listener.onError(ErrorKind.COMMON_ERROR);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            TokenListener tokenListener;
            ErrorKind errorKind;
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t, "t");
            // ApiException failures are reported as NO_NETWORK, and every other throwable as
            // COMMON_ERROR.
            if (t instanceof ApiException) {
                tokenListener = this.$listener;
                errorKind = ErrorKind.NO_NETWORK;
            } else {
                tokenListener = this.$listener;
                errorKind = ErrorKind.COMMON_ERROR;
            }
            tokenListener.onError(errorKind);
        }
    }

    /**
     * The media claim must name an Origin constant exactly, or valueOf throws. The third value is
     * the token's lifetime in milliseconds: a token issued at 1000 s and expiring at 1600 s gives
     * 1600000 - 1000000 = 600000.
     */
    public final JwtActivationData parseClaims(Claims claims) {
        String subject = claims.getSubject();
        Intrinsics.checkNotNullExpressionValue(subject, "claims.subject");
        Object obj = claims.get("media", String.class);
        Intrinsics.checkNotNullExpressionValue(obj, "claims.get(MEDIA, String::class.java)");
        Origin valueOf = Origin.valueOf((String) obj);
        return new JwtActivationData(subject, valueOf, claims.getExpiration().getTime() - claims.getIssuedAt().getTime());
    }
}
