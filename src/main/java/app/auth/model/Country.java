/*
 * Immutable value pairing a country name and an iso2 string with an integer dial code; it is
 * compared, hashed and printed over all three fields.
 */
package app.auth.model;

import kotlin.jvm.internal.Intrinsics;

public final class Country {
    public final String name;
    public final String iso2;
    public final int dialCode;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Country) {
                Country other = (Country)o;
                if (Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.iso2, other.iso2) && this.dialCode == other.dialCode) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Dereferences name and iso2 directly, which the constructor's null checks make possible;
        // dialCode is added as its raw int value.
        return ((this.name.hashCode() * 31 + this.iso2.hashCode()) * 31 + this.dialCode);
    }

    @Override
    public String toString() {
        return "Country(name=" + this.name + ", iso2=" + this.iso2 + ", dialCode=" + this.dialCode + ')';
    }

    public Country(String name, String iso2, int dialCode) {
        super();
        // Both strings must be non-null or construction throws; dialCode has no range check.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(iso2, "iso2");
        this.name = name;
        this.iso2 = iso2;
        this.dialCode = dialCode;
    }
}
