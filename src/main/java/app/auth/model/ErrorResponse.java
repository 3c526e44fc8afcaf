/*
 * Gson model of an API error body with a code, a message, a remaining-attempts count and a string
 * metadata map; toString turns the object back into JSON.
 */
package app.auth.model;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ErrorResponse {
    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    /**
     * Boxed Integer, so a response without leftAttempts yields null rather than 0.
     */
    @SerializedName("leftAttempts")
    private Integer leftAttempts;

    @SerializedName("metadata")
    private Map<String, String> metadata;

    public final String getCode() {
        return this.code;
    }

    public final Integer getLeftAttempts() {
        return this.leftAttempts;
    }

    public final Map<String, String> getMetadata() {
        return this.metadata;
    }

    @Override
    public String toString() {
        // Builds a fresh Gson on each call; Gson's default settings leave null fields out of the
        // output.
        String json = (new GsonBuilder()).create().toJson(this);
        Intrinsics.checkNotNullExpressionValue(json, "GsonBuilder()\n        .c…e()\n        .toJson(this)");
        return json;
    }
}
