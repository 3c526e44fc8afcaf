// Stand-in for PiracyChecker's refusal reasons, because the library is not served here.
package com.github.javiersantos.piracychecker.enums;

public enum PiracyCheckerError {
    SIGNATURE_NOT_VALID,
    INVALID_INSTALLER_ID
}
