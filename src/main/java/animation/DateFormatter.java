package animation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {

    public static final DateFormatter INSTANCE = new DateFormatter();

    private DateFormatter() {
    }

    /**
     * The date read in one pattern and written in the other, or null when there is no date or it
     * does not fit the first pattern.
     */
    public String formatDate(String date, DateFormatPattern from, DateFormatPattern to) {
        if (date == null) {
            return null;
        }
        try {
            Date parsed = new SimpleDateFormat(from.pattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(to.pattern, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * formatDate with the default of each pattern whose bit is set in mask: from SOURCE (2), to
     * OUTPUT (4).
     */
    public static String formatDate$default(DateFormatter formatter, String date, DateFormatPattern from,
                                            DateFormatPattern to, int mask) {
        return formatter.formatDate(date, (mask & 2) != 0 ? DateFormatPattern.SOURCE : from,
                (mask & 4) != 0 ? DateFormatPattern.OUTPUT : to);
    }

    /**
     * A duration is written as the time of day that far after midnight.
     */
    public String formatDuration(String duration, DateFormatPattern from, DateFormatPattern to) {
        return formatDate(duration, from, to);
    }
}
