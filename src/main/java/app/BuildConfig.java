package app;

/**
 * Build constants of this build, written by hand as the Android build would generate them: a debug
 * build with the security checks on and the certificate bypass off.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
    public static final Boolean BY_PASS_CERTIFICATE = false;
    public static final boolean CHECK_GOOGLE_PLAY_SECURITY = true;
    public static final boolean CHECK_ROOT_SECURITY = true;
    public static final boolean CHECK_SAFETY_SECURITY = true;
}
