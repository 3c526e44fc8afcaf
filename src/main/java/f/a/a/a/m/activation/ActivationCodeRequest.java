package f.a.a.a.m.activation;

import kotlin.jvm.internal.Intrinsics;

public final class ActivationCodeRequest {
    public final String activationCode;

    public ActivationCodeRequest(String activationCode) {
        // The code goes through Intrinsics.e before it is stored in the final field.
        Intrinsics.checkNotNullParameter(activationCode, "activationCode");
        this.activationCode = activationCode;
    }
}
