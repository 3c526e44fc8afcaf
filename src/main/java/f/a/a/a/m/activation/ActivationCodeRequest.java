package f.a.a.a.m.activation;

import h.v.c.j_2;

public final class ActivationCodeRequest {
    public final String activationCode;

    public ActivationCodeRequest(String activationCode) {
        // The code goes through j_2.e before it is stored in the final field.
        j_2.e(activationCode, "activationCode");
        this.activationCode = activationCode;
    }
}
