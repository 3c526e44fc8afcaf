/*
 * Carries a challenge payload read by Gson from JSON: service details, an eIDAS level string, a
 * notification id, a scope, a binding message, an authentication mode and a list of codes. The
 * nine-argument constructor applies per-argument defaults chosen by a bitmask. The no-argument
 * constructor asks for every default, so a fresh instance has null strings,
 * INAuthenticationMode.DEFAULT and an empty codes list. modeAuth and codes are checked non-null by
 * the constructor and setCodes, which lets hashCode dereference them directly.
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;
import com.beltetia.mobile.inauthentication.enum_.INAuthenticationMode;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;

public final class ChallengeData implements Serializable {
    @SerializedName("typeService") private String serviceType;
    @SerializedName("eIDASLevel") private String eidasLevel;
    @SerializedName("notificationId") private String notificationId;
    @SerializedName("scope") private String scope;
    @SerializedName("serviceName") private String serviceName;
    @SerializedName("bindingMessage") private String bindingMessage;
    /**
     * modeAuth and codes default to INAuthenticationMode.DEFAULT and an empty list. When Gson
     * builds the object through the no-argument constructor, keys missing from the JSON keep those
     * defaults.
     */
    @SerializedName("modeAuth") private INAuthenticationMode modeAuth;
    @SerializedName("codes") private ArrayList<String> codes;

    public final String getServiceType() {
        return this.serviceType;
    }

    public final String getEidasLevel() {
        return this.eidasLevel;
    }

    public final String getNotificationId() {
        return this.notificationId;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    public final String getBindingMessage() {
        return this.bindingMessage;
    }

    public final INAuthenticationMode getModeAuth() {
        return this.modeAuth;
    }

    public final ArrayList<String> getCodes() {
        return this.codes;
    }

    public final void setCodes(ArrayList<String> codes) {
        // Rejects null by throwing, which keeps codes non-null for hashCode and equals.
        Intrinsics.checkNotNullParameter(codes, "<set-?>");
        this.codes = codes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ChallengeData)) {
            return false;
        } else {
            ChallengeData other = (ChallengeData)o;
            if (!Intrinsics.areEqual(this.serviceType, other.serviceType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.eidasLevel, other.eidasLevel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.notificationId, other.notificationId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.scope, other.scope)) {
                return false;
            } else if (!Intrinsics.areEqual(this.serviceName, other.serviceName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.bindingMessage, other.bindingMessage)) {
                return false;
            } else if (this.modeAuth != other.modeAuth) {
                return false;
            } else {
                return Intrinsics.areEqual(this.codes, other.codes);
            }
        }
    }

    @Override
    public int hashCode() {
        // Follows the usual 31-multiplier chain over the eight fields in declaration order, and
        // each null string contributes 0.
        int bindingHash = 0;
        int fieldHash = this.serviceType == null ? 0 : this.serviceType.hashCode();
        int hash = fieldHash * 31;
        String value = this.eidasLevel;
        fieldHash = value == null ? 0 : value.hashCode();
        hash = (hash + fieldHash) * 31;
        value = this.notificationId;
        fieldHash = value == null ? 0 : value.hashCode();
        hash = (hash + fieldHash) * 31;
        value = this.scope;
        fieldHash = value == null ? 0 : value.hashCode();
        hash = (hash + fieldHash) * 31;
        value = this.serviceName;
        fieldHash = value == null ? 0 : value.hashCode();
        hash = (hash + fieldHash) * 31;
        value = this.bindingMessage;
        if (value != null) {
            bindingHash = value.hashCode();
        }

        // modeAuth and codes are hashed without null checks, relying on the constructor and
        // setCodes having rejected null.
        return ((hash + bindingHash) * 31 + this.modeAuth.hashCode()) * 31 + this.codes.hashCode();
    }

    @Override
    public String toString() {
        return "ChallengeData(typeService=" + this.serviceType + ", eIDASLevel=" + this.eidasLevel + ", notificationId=" + this.notificationId + ", scope=" + this.scope + ", serviceName=" + this.serviceName + ", bindingMessage=" + this.bindingMessage + ", modeAuth=" + this.modeAuth + ", codes=" + this.codes + ')';
    }

    // Each set bit of defaults replaces the matching argument with its default value
    public ChallengeData(String serviceType, String eidasLevel, String notificationId, String scope, String serviceName, String bindingMessage, INAuthenticationMode modeAuth, ArrayList codes, int defaults) {
        // Example: defaults 128 replaces only codes with a new empty list. Every other argument
        // passes through unchanged, so a null modeAuth then fails the check below.
        if ((defaults & 1) != 0) {
            serviceType = null;
        }

        if ((defaults & 2) != 0) {
            eidasLevel = null;
        }

        if ((defaults & 4) != 0) {
            notificationId = null;
        }

        if ((defaults & 8) != 0) {
            scope = null;
        }

        if ((defaults & 16) != 0) {
            serviceName = null;
        }

        if ((defaults & 32) != 0) {
            bindingMessage = null;
        }

        if ((defaults & 64) != 0) {
            modeAuth = INAuthenticationMode.DEFAULT;
        }

        if ((defaults & 128) != 0) {
            codes = new ArrayList<String>();
        }

        // The checks run after the defaults are applied, so a null modeAuth or codes is accepted
        // only when its bit (64 or 128) is set; otherwise construction throws.
        Intrinsics.checkNotNullParameter(modeAuth, "modeAuth");
        Intrinsics.checkNotNullParameter(codes, "codes");
        this.serviceType = serviceType;
        this.eidasLevel = eidasLevel;
        this.notificationId = notificationId;
        this.scope = scope;
        this.serviceName = serviceName;
        this.bindingMessage = bindingMessage;
        this.modeAuth = modeAuth;
        this.codes = codes;
    }

    public ChallengeData() {
        // 255 is 1+2+4+...+128, all eight bits, so every field takes its default and the null
        // arguments are never used.
        this(null, null, null, null, null, null, null, null, 255);
    }
}
