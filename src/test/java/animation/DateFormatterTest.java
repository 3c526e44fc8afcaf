package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DateFormatterTest {

    private final DateFormatter formatter = DateFormatter.INSTANCE;

    @Test
    public void writesBackendDatesAsShownAndBack() {
        assertEquals("02/03/2024 14:05:09",
                DateFormatter.formatDate$default(formatter, "2024-03-02T14:05:09", null, null, 6));
        assertEquals("2024-03-02T14:05:09",
                formatter.formatDate("02/03/2024 14:05:09", DateFormatPattern.OUTPUT, DateFormatPattern.SOURCE));
        assertEquals("01:02:03",
                formatter.formatDuration("1970-01-01T01:02:03", DateFormatPattern.SOURCE, DateFormatPattern.DURATION));
    }

    @Test
    public void givesNullForNoDateOrAnotherForm() {
        assertNull(DateFormatter.formatDate$default(formatter, null, null, null, 6));
        assertNull(DateFormatter.formatDate$default(formatter, "02/03/2024 14:05:09", null, null, 6));
    }
}
