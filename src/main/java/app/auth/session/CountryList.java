/*
 * ArrayList of Country whose lookup and removal overrides treat any non-Country argument as
 * absent, returning false or -1. It adds a case-insensitive search by iso2 code.
 */
package app.auth.session;

import app.auth.model.Country;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CountryList extends ArrayList<Country> {
    @Override
    public final boolean contains(Object obj) {
        return obj instanceof Country ? super.contains((Country) obj) : false;
    }

    /**
     * Linear scan that returns the first index whose iso2 equals the argument ignoring case, so
     * "fr" matches "FR". Returns -1 when nothing matches or the list is empty.
     */
    public final int indexOfIso2(String iso2) {
        Intrinsics.checkNotNullParameter(iso2, "iso2");
        int size = super.size();
        for (int i = 0; i < size; i++) {
            if (StringsKt.equals(get(i).iso2, iso2, true)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof Country) {
            return super.indexOf((Country) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof Country) {
            return super.lastIndexOf((Country) obj);
        }
        return -1;
    }

    @Override
    public final boolean remove(Object obj) {
        return obj instanceof Country ? super.remove((Country) obj) : false;
    }
}
