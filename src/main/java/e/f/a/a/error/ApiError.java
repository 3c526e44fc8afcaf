package e.f.a.a.error;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills code and message from JSON; each stays null when its field is absent.
 */
public final class ApiError {
    @SerializedName("code")
    public final String code = null;
    @SerializedName("message")
    public final String message = null;
}
