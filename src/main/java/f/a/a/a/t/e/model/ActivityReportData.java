/*
 * Serializable value object carrying one mail address. Gson maps it through the mailAddress JSON
 * name. Equality, hashing and toString all depend on that single field, and each tolerates a null
 * address.
 */
package f.a.a.a.t.e.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import common.Outlined;

public final class ActivityReportData implements Serializable {
    @SerializedName("mailAddress")
    private final String mailAddress;

    public ActivityReportData(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivityReportData)) {
            return false;
        }
        ActivityReportData other = (ActivityReportData) obj;
        // Two instances are equal exactly when their addresses are equal, including both being
        // null.
        if (!Intrinsics.areEqual(this.mailAddress, other.mailAddress)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String mailAddress = this.mailAddress;
        // A null address hashes to 0, consistent with equals treating two nulls as equal.
        return mailAddress == null ? 0 : mailAddress.hashCode();
    }

    @Override
    public String toString() {
        return Outlined.builder("ActivityReportData(mailAddress=").append((Object) this.mailAddress).append(')').toString();
    }
}
