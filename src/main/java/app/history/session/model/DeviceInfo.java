/*
 * Holds the device, operating system and browser strings as an immutable serializable value, and
 * any of the three may be null. Equality, hashing and toString cover all three fields, so two
 * instances with the same strings act as the same key in maps and sets.
 */
package app.history.session.model;

import common.Outlined;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class DeviceInfo implements Serializable {
    public final String device;
    public final String os;
    public final String browser;

    public DeviceInfo(String device, String os, String browser) {
        this.device = device;
        this.os = os;
        this.browser = browser;
    }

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
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        // Intrinsics.areEqual compares null-safely, so two null fields count as equal.
        return Intrinsics.areEqual(this.device, deviceInfo.device) && Intrinsics.areEqual(this.os, deviceInfo.os) && Intrinsics.areEqual(this.browser, deviceInfo.browser);
    }

    @Override
    public int hashCode() {
        String str = this.device;
        int i = 0;
        // Each field adds its hash, or 0 when null, and the running sum is multiplied by 31 before
        // the next field. With all three null the result is 0; with device "a" alone it is 97 * 31
        // * 31 = 93217.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.os;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.browser;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = Outlined.builder("UiDeviceInfo(device=");
        sb.append((Object) this.device);
        sb.append(", os=");
        sb.append((Object) this.os);
        sb.append(", browser=");
        sb.append((Object) this.browser);
        sb.append(')');
        return sb.toString();
    }
}
