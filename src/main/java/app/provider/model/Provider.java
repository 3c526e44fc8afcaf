/*
 * A serializable provider record filled by Gson, which maps the JSON keys clientID, logo, url and
 * isDisplayedMobile onto private fields. The fields are exposed only through getters, and this
 * class never sets them itself. equals, hashCode and toString follow Kotlin data-class style and
 * cover all four fields.
 */
package app.provider.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Provider implements Serializable {

    @SerializedName("clientID")
    private String clientId;

    @SerializedName("logo")
    private String logo;

    @SerializedName("url")
    private String url;

    /**
     * The Boolean wrapper lets an absent key stay null instead of defaulting to false.
     */
    @SerializedName("isDisplayedMobile")
    private Boolean isDisplayedMobile;

    public final String getClientId() {
        return this.clientId;
    }

    public final String getLogo() {
        return this.logo;
    }

    public final String getUrl() {
        return this.url;
    }

    public final Boolean getIsDisplayedMobile() {
        return this.isDisplayedMobile;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("Provider(clientID=");
        builder.append(this.clientId);
        builder.append(", logo=");
        builder.append(this.logo);
        builder.append(", url=");
        builder.append(this.url);
        builder.append(", isDisplayedMobile=");
        builder.append(this.isDisplayedMobile);
        builder.append(')');
        return builder.toString();
    }

    public int hashCode() {
        // The four hashes are folded with multiplier 31, and a null logo or url counts as 0. For
        // example, with clientId hash a and all other fields null, the result is a·31·31·31.
        int r = ((this.clientId.hashCode() * 31 + java.util.Objects.hashCode(this.logo)) * 31 + java.util.Objects.hashCode(this.url)) * 31;
        Boolean bool = this.isDisplayedMobile;
        return r + (bool == null ? 0 : bool.hashCode());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Provider)) {
            return false;
        }
        Provider provider = (Provider) obj;
        // Intrinsics.areEqual treats two nulls as equal, so records that lack the same fields
        // still compare equal.
        return Intrinsics.areEqual(this.clientId, provider.clientId) && Intrinsics.areEqual(this.logo, provider.logo) && Intrinsics.areEqual(this.url, provider.url) && Intrinsics.areEqual(this.isDisplayedMobile, provider.isDisplayedMobile);
    }
}
