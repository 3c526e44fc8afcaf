package f.a.a.a.m.pin;

import f.a.a.a.u.g.b0.dialog.BasePinDialog;

import kotlin.jvm.internal.Intrinsics;

public final class PinEntry {
    public final BasePinDialog pinDialog;
    public final String pinCode;

    public PinEntry(BasePinDialog pinDialog, String pinCode) {
        // The dialog and the PIN string both go through Intrinsics.e before storage.
        Intrinsics.checkNotNullParameter(pinDialog, "pinDialog");
        Intrinsics.checkNotNullParameter(pinCode, "pinCode");
        this.pinDialog = pinDialog;
        this.pinCode = pinCode;
    }

}
