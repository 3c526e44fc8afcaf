// Stand-in for PiracyChecker's installer ids, because the library is not served here: each names the
// installer package (several separated by "|") that LicenseVerifier compares with the app's installer.
package com.github.javiersantos.piracychecker.enums;

public enum InstallerID {
    GOOGLE_PLAY("com.android.vending");

    public final String d;

    InstallerID(String packages) {
        this.d = packages;
    }
}
