package f.a.a.a.version;

/**
 * The only constant; versionName holds its dotted form, here 2.2.4.
 */
public enum SdkVersion {
    VERSION_2_2_4("2.2.4");

    public final String versionName;

    SdkVersion(String versionName) {
        this.versionName = versionName;
    }
}
