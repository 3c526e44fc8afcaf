/*
 * Checks that SessionMapper turns backend timestamps into display strings, keeps a null end date
 * null, and maps the display form back to the original strings.
 */
package health.wallet.mobile.app.ui.history.activity.detail.session.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.auth.model.Session;
import app.auth.model.SessionClient;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;

public class SessionMapperTest {

    @Test
    public void showsTheBackendDatesAndSendsThemBackAsTheyCame() {
        Session session = new Session(UUID.randomUUID(), "user", "2024-03-02T14:05:09", "2024-03-02T14:06:00",
                null, "1970-01-01T00:05:00", null, "CARD", null, null, null,
                Collections.<SessionClient>emptyList());

        app.history.session.model.Session shown = SessionMapper.toUiSession(session);
        // The backend's "2024-03-02T14:05:09" is shown as day/month/year, then the time.
        assertEquals("02/03/2024 14:05:09", shown.startDate);
        // The duration travels as a 1970-01-01 timestamp, and only its time part "00:05:00" is
        // shown.
        assertEquals("00:05:00", shown.duration);
        assertNull(shown.endDate);

        Session back = SessionMapper.toSession(shown);
        assertEquals("2024-03-02T14:05:09", back.getStartDate());
        // The 1970-01-01 date is put back in front, so the backend gets the duration as it sent
        // it.
        assertEquals("1970-01-01T00:05:00", back.getDuration());
    }
}
