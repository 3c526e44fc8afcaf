/*
 * Holds one page of Session records as Gson reads it from JSON, together with counts, flags and
 * the nested HistoryPageable and HistorySort metadata. Gson fills the private fields by their
 * serialized names, and only the session list has a getter. equals, hashCode and toString give the
 * class value semantics over all eleven fields, so page equality rests on Session equality through
 * the content list.
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryPage implements Serializable {

    @SerializedName("content")
    private List<Session> content;

    @SerializedName("pageable")
    private HistoryPageable pageable;

    @SerializedName("last")
    private boolean last;

    @SerializedName("totalPages")
    private int totalPages;

    @SerializedName("totalElements")
    private int totalElements;

    @SerializedName("size")
    private int size;

    @SerializedName("number")
    private int number;

    @SerializedName("sort")
    private HistorySort sort;

    @SerializedName("numberOfElements")
    private int numberOfElements;

    @SerializedName("first")
    private boolean first;

    @SerializedName("empty")
    private boolean empty;

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this page.
     */
    public final List<Session> getContent() {
        return this.content;
    }

    /**
     * Compares the int and boolean fields with == and the object fields with areEqual, which
     * treats two nulls as equal; the first mismatch returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryPage)) {
            return false;
        }
        HistoryPage other = (HistoryPage) obj;
        if (this.totalPages != other.totalPages) {
            return false;
        }
        if (this.totalElements != other.totalElements) {
            return false;
        }
        if (this.number != other.number) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sort, other.sort)) {
            return false;
        }
        if (this.size != other.size) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pageable, other.pageable)) {
            return false;
        }
        if (this.numberOfElements != other.numberOfElements) {
            return false;
        }
        if (this.first != other.first) {
            return false;
        }
        if (this.last != other.last) {
            return false;
        }
        return this.empty == other.empty;
    }

    public int hashCode() {
        // Folds each field into a running total multiplied by 31, with booleans counting as 1 or
        // 0; sort, content and pageable are dereferenced directly, so they must be non-null when
        // this is called.
        int result = ((((this.totalPages * 31) + this.totalElements) * 31) + this.number) * 31;
        int result2 = ((((((((((((result + this.sort.hashCode()) * 31) + this.size) * 31) + this.content.hashCode()) * 31) + this.pageable.hashCode()) * 31) + this.numberOfElements) * 31) + ((this.first ? 1 : 0))) * 31);
        int result3 = (result2 + ((this.last ? 1 : 0))) * 31;
        return result3 + ((this.empty ? 1 : 0));
    }

    /**
     * Lists the fields in the same order that equals checks them.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HistoryPage(totalPages=").append(this.totalPages).append(", totalElements=").append(this.totalElements).append(", number=").append(this.number).append(", sort=").append(this.sort).append(", size=").append(this.size).append(", content=").append(this.content).append(", pageable=").append(this.pageable).append(", numberOfElements=").append(this.numberOfElements).append(", first=").append(this.first).append(", last=").append(this.last).append(", empty=").append(this.empty).append(')');
        return sb.toString();
    }
}
