/*
 * Immutable, serialisable record of device, os and browser strings, with Gson key names that match
 * the fields. Any field may be null, and equals, hashCode and toString all handle null.
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * described a user's device's basic information
 * @property device is the device that the user is using
 * @property os is the operating system of user's device
 * @property browser is the browser installed onto the user's interface which is used
 */
public final class DeviceInfo implements Serializable {
    @SerializedName("device")
    private final String device;
    @SerializedName("os")
    private final String os;
    @SerializedName("browser")
    private final String browser;

    public final String getDevice() {
        return this.device;
    }

    public final String getOs() {
        return this.os;
    }

    public final String getBrowser() {
        return this.browser;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DeviceInfo)) {
            return false;
        } else {
            DeviceInfo other = (DeviceInfo)o;
            // Compares device, then os, then browser with Intrinsics.areEqual and stops at the
            // first difference; two nulls count as equal.
            if (!Intrinsics.areEqual(this.device, other.device)) {
                return false;
            } else if (!Intrinsics.areEqual(this.os, other.os)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.browser, other.browser);
            }
        }
    }

    @Override
    public int hashCode() {
        // Hashes device, os and browser with the 31 multiplier, and a null field contributes 0.
        // Example: with device and os null and browser "a", the result is ((0*31)+0)*31 + 97 = 97.
        int browserHash = 0;
        int fieldHash = this.device == null ? 0 : this.device.hashCode();
        int hash = fieldHash * 31;
        fieldHash = this.os == null ? 0 : this.os.hashCode();
        hash = (hash + fieldHash) * 31;
        String value = this.browser;
        if (value != null) {
            browserHash = value.hashCode();
        }

        // Unlike the earlier steps, the last field is added without a further multiply by 31.
        return hash + browserHash;
    }

    @Override
    public String toString() {
        return "DeviceInfo(device=" + this.device + ", os=" + this.os + ", browser=" + this.browser + ')';
    }

    public DeviceInfo(String device, String os, String browser) {
        // There are no null checks, unlike Country, so any argument may be null.
        super();
        this.device = device;
        this.os = os;
        this.browser = browser;
    }
}
