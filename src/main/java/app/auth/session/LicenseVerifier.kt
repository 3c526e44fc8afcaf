/*
 * Checks the device for root and the app's signing certificates and installer, and reports a
 * LicenseStatus to a callback. checkLicense rejects a rooted device first when the root build flag
 * is on. Otherwise it builds one PiracyChecker from the build flags, keeps it for later calls, and
 * runs signature and installer checks on it. A signature or installer failure goes to n with a
 * PiracyCheckerError, and passing both calls c(true). stop tears the checker down so the next
 * checkLicense call builds a fresh one.
 */
package app.auth.session

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import app.BuildConfig
import auth.api.Starter
import com.github.javiersantos.piracychecker.PiracyChecker
import com.github.javiersantos.piracychecker.`PiracyChecker$start$1`
import com.github.javiersantos.piracychecker.enums.InstallerID
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError
import com.scottyab.rootbeer.RootBeer
import java.security.MessageDigest

/**
 * Checks the device with RootBeer and the installation with PiracyChecker.
 */
class LicenseVerifier : Starter {
    /**
     * Created lazily in checkLicense and reused until stop sets it back to null.
     */
    private var piracyChecker: PiracyChecker? = null
    /**
     * The root check in checkLicense and LicenseCallbackAdapter both produce only INSECURE or
     * SECURE.
     */
    enum class LicenseStatus {
        SECURE,
        INSECURE,
        ERROR
    }

    /**
     * Turns the checker's Boolean result into a status: false gives INSECURE and true gives
     * SECURE.
     */
    private class LicenseCallbackAdapter(
        private val callback: (LicenseStatus) -> Unit
    ) : (Boolean) -> Unit {
        override fun invoke(data: Boolean) {
            if (!data) {
                callback(LicenseStatus.INSECURE)
            } else {
                callback(LicenseStatus.SECURE)
            }
        }
    }

    override fun checkLicense(context: Context, callback: (LicenseStatus) -> Unit) {
        val subscriber = LicenseCallbackAdapter(callback)
        // RootBeer always runs, but the result counts only when CHECK_ROOT_SECURITY is set.
        // Returning here skips the piracy checks entirely.
        if (RootBeer(context).isRooted && BuildConfig.CHECK_ROOT_SECURITY) {
            callback(LicenseStatus.INSECURE)
            return
        }
        // The checker is configured only on the first call after construction or stop. A callback
        // passed on a later call is not registered through a(...) here.
        if (piracyChecker == null) {
            piracyChecker = PiracyChecker(context).apply {
                if (BuildConfig.CHECK_GOOGLE_PLAY_SECURITY) {
                    // Allowed installers
                    k.addAll(listOf(InstallerID.GOOGLE_PLAY))
                }
                if (BuildConfig.CHECK_SAFETY_SECURITY) {
                    i = true
                    g = true
                    h_4 = true
                }
                // Signature matching is switched on only for release builds; otherwise f stays
                // false and the signature step below yields true.
                if (BuildConfig.BUILD_TYPE == "release") {
                    // Expected signing certificate hashes
                    f = true
                    j = arrayOf("5ZTgJ2ELFPSqNlRnKtXX87BwqYE=")
                }
                a(PiracyCheckCallback(subscriber))
            }
        }

        piracyChecker?.apply {
            // A default is registered only when both m and n are still null.
            if (m == null && n == null) {
                a(`PiracyChecker$start$1`(this))
            }
            // Every expected signature must match one of the app's signing certificates
            val signaturesValid = if (f) {
                val checkerContext = q
                if (checkerContext != null) {
                    // Each entry of j that matches an app signature adds one, and the result needs
                    // validCount >= j.size. For example, one entry that matches one certificate
                    // gives 1 >= 1, which is valid. An empty j passes, and a null entry never
                    // matches.
                    var validCount = 0
                    for (appSignature in j) {
                        var matched = false
                        if (appSignature != null) {
                            val currentSignatures = ArrayList<String>()
                            var signers: Array<Signature>
                            try {
                                // From API 28, signingInfo gives the signers when there are
                                // several, or the rotation history otherwise. Any exception,
                                // including a null from !!, leaves no signers, so nothing matches.
                                val sdkInt = Build.VERSION.SDK_INT
                                val packageInfo = checkerContext.packageManager.getPackageInfo(
                                    checkerContext.packageName,
                                    if (sdkInt >= 28) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
                                )
                                signers = if (sdkInt >= 28) {
                                    if (packageInfo.signingInfo!!.hasMultipleSigners()) {
                                        packageInfo.signingInfo!!.apkContentsSigners
                                    } else {
                                        packageInfo.signingInfo!!.signingCertificateHistory
                                    }
                                } else {
                                    packageInfo.signatures!!
                                }
                            } catch (e: Exception) {
                                signers = arrayOf()
                            }
                            for (signature in signers) {
                                // Each certificate is hashed with "SHA" and Base64-encoded.
                                // Base64.DEFAULT appends a line break, which trim removes so the
                                // string can equal the stored value.
                                val digest = MessageDigest.getInstance("SHA")
                                digest.update(signature.toByteArray())
                                try {
                                    currentSignatures.add(Base64.encodeToString(digest.digest(), Base64.DEFAULT).trim())
                                } catch (e: Exception) {
                                    // a signature that cannot be encoded is skipped
                                }
                            }
                            matched = currentSignatures
                                .filter { it.isNotEmpty() && !it.isBlank() }
                                .toTypedArray()
                                .any { it == appSignature }
                        }
                        if (matched) {
                            validCount++
                        }
                    }
                    validCount >= j.size
                } else {
                    // If q is null, the signature check fails.
                    false
                }
            } else {
                true
            }

            // After a signature failure the installer check is never reached.
            if (!signaturesValid) {
                n?.a(PiracyCheckerError.SIGNATURE_NOT_VALID, null)
            } else {
                // The installer must be one of the allowed installers
                val installerValid = if (k.isNotEmpty()) {
                    val checkerContext = q
                    if (checkerContext != null) {
                        val validInstallers = ArrayList<String>()
                        // This returns null when the installer is unknown, and a null installer
                        // fails the check.
                        val installer = checkerContext.packageManager.getInstallerPackageName(checkerContext.packageName)
                        for (installerId in k) {
                            // A d value may list several package names separated by "|". For
                            // example, "a|b" splits into a and b, with trailing empty pieces
                            // dropped.
                            val installers = if (installerId.d.contains("|")) {
                                ArrayList(listOf(*installerId.d.split(Regex("\\|")).dropLastWhile { it.isEmpty() }.toTypedArray()))
                            } else {
                                ArrayList(listOf(installerId.d))
                            }
                            validInstallers.addAll(installers)
                        }
                        installer != null && validInstallers.contains(installer)
                    } else {
                        false
                    }
                } else {
                    true
                }
                if (installerValid) {
                    // This is reached only when both the signature and installer checks pass.
                    c(true)
                } else {
                    n?.a(PiracyCheckerError.INVALID_INSTALLER_ID, null)
                }
            }
        }
    }

    /**
     * This dismisses p, calls b and clears q before dropping the instance, so the configuration is
     * rebuilt on the next check.
     */
    override fun stop() {
        piracyChecker?.apply {
            p?.dismiss()
            p = null
            b()
            q = null
        }
        piracyChecker = null
    }
}
