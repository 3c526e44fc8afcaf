/*
 * Two delivery channels, serialised by Gson under the exact names "SMS" and "EMAIL".
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum DeliveryMethod implements Serializable {
    @SerializedName("SMS")
    SMS,
    @SerializedName("EMAIL")
    EMAIL
}
