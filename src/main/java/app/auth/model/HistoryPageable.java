/*
 * Carries the paging details nested in a HistoryPage: offset, page number and size, the paged and
 * unpaged flags, and a HistorySort. Gson fills the private fields by serialized name; no getters
 * are declared, so the values surface here through equals, hashCode and toString.
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryPageable implements Serializable {

    @SerializedName("offset")
    private int offset;

    @SerializedName("pageNumber")
    private int pageNumber;

    @SerializedName("paged")
    private boolean paged;

    @SerializedName("unpaged")
    private boolean unpaged;

    @SerializedName("pageSize")
    private int pageSize;

    @SerializedName("sort")
    private HistorySort sort;

    /**
     * Checks sort first with null-tolerant areEqual, then the ints and booleans with ==.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryPageable)) {
            return false;
        }
        HistoryPageable other = (HistoryPageable) obj;
        if (!Intrinsics.areEqual(this.sort, other.sort)) {
            return false;
        }
        if (this.offset != other.offset) {
            return false;
        }
        if (this.pageNumber != other.pageNumber) {
            return false;
        }
        if (this.pageSize != other.pageSize) {
            return false;
        }
        if (this.paged != other.paged) {
            return false;
        }
        return this.unpaged == other.unpaged;
    }

    public int hashCode() {
        // Starts from sort.hashCode(), so sort must be non-null; each later field is added after
        // multiplying by 31, with booleans as 1 or 0.
        int result = ((((((this.sort.hashCode() * 31) + this.offset) * 31) + this.pageNumber) * 31) + this.pageSize) * 31;
        int result2 = (result + ((this.paged ? 1 : 0))) * 31;
        return result2 + ((this.unpaged ? 1 : 0));
    }

    public String toString() {
        return "HistoryPageable(sort=" + this.sort + ", offset=" + this.offset + ", pageNumber=" + this.pageNumber + ", pageSize=" + this.pageSize + ", paged=" + this.paged + ", unpaged=" + this.unpaged + ')';
    }
}
