/*
 * Records the three sort flags read by Gson from JSON; equals, hashCode and toString make it a
 * value type used inside HistoryPage and HistoryPageable.
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class HistorySort implements Serializable {

    @SerializedName("sorted")
    private boolean sorted;

    @SerializedName("unsorted")
    private boolean unsorted;

    @SerializedName("empty")
    private boolean empty;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistorySort)) {
            return false;
        }
        HistorySort other = (HistorySort) obj;
        if (this.empty != other.empty) {
            return false;
        }
        if (this.sorted != other.sorted) {
            return false;
        }
        return this.unsorted == other.unsorted;
    }

    public int hashCode() {
        // Booleans count as 1 or 0, with a multiply by 31 between fields; for empty=true,
        // sorted=true, unsorted=false the result is (1*31+1)*31+0 = 992.
        int result = (this.empty ? 1 : 0) * 31;
        int result2 = (result + ((this.sorted ? 1 : 0))) * 31;
        return result2 + ((this.unsorted ? 1 : 0));
    }

    public String toString() {
        return "HistorySort(empty=" + this.empty + ", sorted=" + this.sorted + ", unsorted=" + this.unsorted + ')';
    }
}
