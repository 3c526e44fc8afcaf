/*
 * Query parameters for a history request, serialized by Gson under the names given in the
 * annotations. The constructor fills each field from its argument or from a default chosen by a
 * bit in the mask, and dates are formatted as local date-time strings. toQueryMap then turns the
 * object into request parameters. It leaves out null or blank strings and a null reportedOnly, but
 * always includes page and size. equals and hashCode compare all seven fields.
 */
package f.a.a.a.t.e.model;

import com.google.gson.annotations.SerializedName;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import common.Outlined;

public final class HistoryQueryParameters implements Serializable {
    @SerializedName("searchIndex")
    private final String searchIndex;
    @SerializedName("startDate")
    private final String startDate;
    @SerializedName("endDate")
    private final String endDate;
    @SerializedName("reportedOnly")
    private final Boolean reportedOnly;
    @SerializedName("page")
    private final int page;
    @SerializedName("size")
    private final int size;
    @SerializedName("sort")
    private final String sort;

    /**
     * Mask bits (a set bit takes the default, a clear one the argument): 1 sets searchIndex to
     * null, 8 sets reportedOnly to null, 2 sets startDate to the epoch, 4 sets endDate to now, 0x10 sets page to 0, 0x20
     * sets size to 50 and 0x40 sets sort to "startDate,desc".
     */
    public HistoryQueryParameters(String searchIndex, String startDate, String endDate, Boolean reportedOnly, int page, int size, String sort, int mask) {
        String noValue = null;
        // Dates use the device's default locale and time zone. For example, with bit 2 set the
        // epoch becomes "1970-01-01T00:00:00" on a UTC device but "1970-01-01T01:00:00" at UTC+1.
        String formattedStart = (mask & 2) != 0 ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(new Date(0)) : startDate;
        String formattedEnd = (mask & 4) != 0 ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(new Date()) : endDate;
        int searchIndexFlag = mask & 1;
        int reportedOnlyFlag = mask & 8;
        // Example: mask 0x12 (18) sets bits 2 and 0x10, so startDate becomes the formatted epoch
        // and page becomes 0. Every other field takes its argument.
        int resolvedPage = (mask & 0x10) != 0 ? 0 : page;
        int resolvedSize = (mask & 0x20) != 0 ? 50 : size;
        String resolvedSort = (mask & 0x40) != 0 ? "startDate,desc" : sort;
        this.searchIndex = searchIndexFlag != 0 ? noValue : searchIndex;
        this.startDate = formattedStart;
        this.endDate = formattedEnd;
        this.reportedOnly = reportedOnlyFlag != 0 ? null : reportedOnly;
        this.page = resolvedPage;
        this.size = resolvedSize;
        this.sort = resolvedSort;
    }

    public final Map<String, Object> toQueryMap() {
        HashMap hashMap = new HashMap();
        String searchIndex = this.searchIndex;
        // Null and blank strings are skipped, so a searchIndex of "  " sends no searchIndex
        // parameter at all.
        if (searchIndex != null && !StringsKt.isBlank(searchIndex)) {
            hashMap.put("searchIndex", this.searchIndex);
        }
        String startDate = this.startDate;
        if (startDate != null && !StringsKt.isBlank(startDate)) {
            hashMap.put("startDate", this.startDate);
        }
        String endDate = this.endDate;
        if (endDate != null && !StringsKt.isBlank(endDate)) {
            hashMap.put("endDate", this.endDate);
        }
        Boolean reportedOnly = this.reportedOnly;
        // Unlike the strings, a Boolean is dropped only when null, so false is sent explicitly.
        if (reportedOnly != null) {
            hashMap.put("reportedOnly", reportedOnly);
        }
        // Page and size are always sent. With the no-argument constructor the map holds page 0 and
        // size 50, along with both dates and the sort.
        hashMap.put("page", Integer.valueOf(this.page));
        hashMap.put("size", Integer.valueOf(this.size));
        String sort = this.sort;
        if (!(sort == null || StringsKt.isBlank(sort))) {
            hashMap.put("sort", this.sort);
        }
        return hashMap;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryQueryParameters)) {
            return false;
        }
        HistoryQueryParameters other = (HistoryQueryParameters) obj;
        // All seven fields take part, the same set used by hashCode, so equal objects hash alike.
        return Intrinsics.areEqual(this.searchIndex, other.searchIndex) && Intrinsics.areEqual(this.startDate, other.startDate) && Intrinsics.areEqual(this.endDate, other.endDate) && Intrinsics.areEqual(this.reportedOnly, other.reportedOnly) && this.page == other.page && this.size == other.size && Intrinsics.areEqual(this.sort, other.sort);
    }

    @Override
    public int hashCode() {
        String searchIndex = this.searchIndex;
        int reportedOnlyHash = 0;
        // Fields are folded in declaration order with a factor of 31 per step. Each null
        // contributes 0.
        int hashCode = 31 * (searchIndex == null ? 0 : searchIndex.hashCode());
        String startDate = this.startDate;
        int hashCode2 = 31 * (hashCode + (startDate == null ? 0 : startDate.hashCode()));
        String endDate = this.endDate;
        int hashCode3 = 31 * (hashCode2 + (endDate == null ? 0 : endDate.hashCode()));
        Boolean reportedOnly = this.reportedOnly;
        if (reportedOnly != null) {
            reportedOnlyHash = reportedOnly.hashCode();
        }
        // The two ints are added directly into the chain, and reportedOnlyHash stays 0 when
        // reportedOnly is null.
        int combined = ((((31 * (hashCode3 + reportedOnlyHash)) + this.page) * 31) + this.size) * 31;
        String sort = this.sort;
        return combined + (sort != null ? sort.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = Outlined.builder("HistoryQueryParameters(searchIndex=");
        builder.append((Object) this.searchIndex);
        builder.append(", startDate=");
        builder.append((Object) this.startDate);
        builder.append(", endDate=");
        builder.append((Object) this.endDate);
        builder.append(", reportedOnly=");
        builder.append(this.reportedOnly);
        builder.append(", page=");
        builder.append(this.page);
        builder.append(", size=");
        builder.append(this.size);
        builder.append(", sort=");
        builder.append((Object) this.sort);
        builder.append(')');
        return builder.toString();
    }

    public HistoryQueryParameters() {
        // A mask of 127 sets all seven bits, so every field takes its default and the null and
        // zero arguments are ignored.
        this(null, null, null, null, 0, 0, null, 127);
    }
}
