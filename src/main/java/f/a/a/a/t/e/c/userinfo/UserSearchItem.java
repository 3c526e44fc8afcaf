package f.a.a.a.t.e.c.userinfo;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * One search result read from JSON by Gson. The class has no setters, and each of the three fields
 * stays null when its member is missing.
 */
public final class UserSearchItem implements Serializable {

    @SerializedName("exercise")
    private String exercise;

    @SerializedName("idNat")
    private String idNat;

    @SerializedName("name")
    private String name;

    public final String getExercise() {
        return this.exercise;
    }

    public final String getIdNat() {
        return this.idNat;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Returns an hash code value for the object. This method is
     * supported for the benefit of hash tables such as those provided by
     * #java.util.HashMap .
     *
     * @return an integer hash code
     */

    @Override
    public int hashCode() {
        // Fields are combined as idNat, name, exercise, which is not their declaration order, and
        // each null counts as 0. Example: idNat "a" with name and exercise null gives
        // (97*31+0)*31+0 = 93217.
        int result = this.idNat == null ? 0 : this.idNat.hashCode();
        result = result * 31 + (this.name == null ? 0 : this.name.hashCode());
        result = result * 31 + (this.exercise == null ? 0 : this.exercise.hashCode());
        return result;
    }

    /**
     * Returns a string containing the properties and values of the current object.
     * For each property of this class, the string contains a key/value entry.
     *
     */

    @Override
    public String toString() {
        return "UserSearchItem(idNat=" + this.idNat + ", name=" + this.name + ", exercise=" + this.exercise + ')';
    }

    /**
     * Indicates whether some other object is "equal to" this one. An equivalence relation partitions
     * the objects it applies to into equivalence classes.
     *
     * @param other the reference object with which to compare.
     * @return `true` if this object is the same as the `other` argument; `false` otherwise.
     */

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof UserSearchItem)) return false;

        final UserSearchItem that = (UserSearchItem) other;
        // Fields are compared in the same order as in hashCode, and the comparison is null-aware,
        // so two items with every member missing are equal.
        if (!Intrinsics.areEqual(this.idNat, that.idNat)) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        return Intrinsics.areEqual(this.exercise, that.exercise);
    }
}
