package animation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the activation code out of the link sent with it, https://app.example/activation?id=123456,
 * which opens the OTP screen with the code filled in. The host is the one of the e-mail link.
 */
public final class ActivationUrlParser {

    private static final Pattern ACTIVATION_LINK =
            Pattern.compile("https://app\\.example/activation\\?id=([^&#]+)([&#].*)?");

    private ActivationUrlParser() {
    }

    /**
     * The id as written in the link, or null for any other link.
     */
    public static String extractActivationId(String url) {
        Matcher matcher = ACTIVATION_LINK.matcher(url);
        return matcher.matches() ? matcher.group(1) : null;
    }
}
