/*
 * Maps two API base URLs to lists of pin strings and defines Boolean constants. Each list holds
 * one entry, and both lists hold the same value.
 */
package f.a.a.wallet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Hash values of the certificate pins, keyed by API base URL.
 */
public final class CertificatePins {

    /**
     * Double-brace initialisation builds anonymous HashMap and ArrayList subclasses. final fixes
     * only the reference, so the entries can still change at runtime.
     */
    public static final Map<String, ArrayList<String>> PINS = new HashMap<String, ArrayList<String>>() {{
        put("https://api.wallet.example/api/", new ArrayList<String>() {{
            add("sha256/hETpgVvaLC0bvcGG3t0cuqiHvr4XyP2MTwCiqhgRWwU=");
        }});
        put("https://secure.wallet.example/api/", new ArrayList<String>() {{
            add("sha256/hETpgVvaLC0bvcGG3t0cuqiHvr4XyP2MTwCiqhgRWwU=");
        }});
    }};

    public static final Boolean ENABLED = Boolean.TRUE;
    public static final Boolean DISABLED = Boolean.FALSE;
    public static final Boolean ENABLED_ALIAS = ENABLED;
    public static final Boolean DISABLED_ALIAS = DISABLED;
}
