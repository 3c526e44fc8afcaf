package f.a.a.a.m.pin;

import f.a.a.a.u.g.b0.dialog.BasePinDialog;

import h.v.c.j_2;

public final class PinEntry {
    public final BasePinDialog pinDialog;
    public final String pinCode;

    public PinEntry(BasePinDialog pinDialog, String pinCode) {
        // The dialog and the PIN string both go through j_2.e before storage.
        j_2.e(pinDialog, "pinDialog");
        j_2.e(pinCode, "pinCode");
        this.pinDialog = pinDialog;
        this.pinCode = pinCode;
    }

}
