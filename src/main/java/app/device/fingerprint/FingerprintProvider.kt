package app.device.fingerprint

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import e.f.a.a.storage.SecurePrefs
import e.f.a.storage.ValueTransformer
import app.util.Base64Codec
import java.util.UUID

/**
 * A value transformer that generates a unique device fingerprint.
 *
 * This transformer combines several device attributes (e.g., brand, device, model)
 * with a persistent UUID stored in preferences. If enabled, SIM card
 * information is also included. The final string is encoded.
 */
internal class FingerprintProvider : ValueTransformer {
    /**
     * Generates the device fingerprint.
     *
     * @param context The application context.
     * @param value An optional extra string to append to the fingerprint.
     * @return The encoded device fingerprint.
     */
    @SuppressLint("HardwareIds")
    override fun decrypt(
        context: Context,
        value: String?,
    ): String {
        // Build the base identity string from constant hardware attributes
        val baseIdentity = "${Build.BRAND}/${Build.DEVICE}/${Build.MODEL}"

        // An empty stored UUID marks the first call on this installation.
        val prefs = SecurePrefs.instance
        // Retrieve or generate a persistent unique identifier for the application installation
        var deviceUuid =
            prefs.get(
                "UUID",
                context, null, true,
                "",
                String::class.java,
            ) as String

        val isFirstRun = deviceUuid.isEmpty()
        if (isFirstRun) {
            // The encoded UUID is both what is stored and what enters the fingerprint. The
            // fingerprint therefore stays stable only while this stored value survives.
            deviceUuid = Base64Codec.encode(UUID.randomUUID().toString())
            // Because this writes false, later calls also leave out SIM data until the flag holds
            // true.
            prefs.put(
                "UUID",
                deviceUuid,
                context, null, true,
            )
            // Disable the SIM-based fingerprint on fresh installs
            prefs.put(
                "in.fp.usk",
                false,
                context, null, true,
            )
        }

        // Determine if SIM-based fingerprinting should be used;
        // never on the first run, otherwise as stored (enabled when missing).
        val useSimFingerprint =
            !isFirstRun &&
                (
                    (
                        prefs.get(
                            "in.fp.usk",
                            context, null, true,
                            true,
                            Boolean::class.java,
                        ) as Boolean?
                    )
                        ?: true
                )

        // Telephony is queried only when nothing is stored yet. After that the stored string is
        // reused even if the SIM changes.
        var simIdentifier: String? = null
        if (useSimFingerprint) {
            simIdentifier =
                prefs.get(
                    "in.fp.sdk",
                    context, null, true,
                    null,
                    String::class.java,
                ) as String?
            if (simIdentifier == null) {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val isoCountryCode = telephonyManager.simCountryIso
                val mobileCountryCode = telephonyManager.simOperator
                val mobileNetworkCode = telephonyManager.simOperatorName

                // Country ISO, operator code and operator name are joined with no separators. Any
                // of them may be empty when no SIM is present.
                simIdentifier = "$isoCountryCode$mobileCountryCode$mobileNetworkCode"

                // persist SIM-related information
                prefs.put(
                    "in.fp.sdk",
                    simIdentifier,
                    context, null, true,
                )
            }
        }

        // Concatenate all identity parts: base info, SIM info (if any), and the unique UUID
        val identity = if (simIdentifier != null) baseIdentity + simIdentifier else baseIdentity
        // The parts are encoded in the order base, SIM, UUID, extra value. Reordering or adding a
        // part changes the fingerprint of every device.
        val fingerprint =
            Base64Codec.encode(
                if (value != null) {
                    // Append the extra value if provided
                    identity + deviceUuid + value
                } else {
                    identity + deviceUuid
                },
            )
        return fingerprint
    }
}
