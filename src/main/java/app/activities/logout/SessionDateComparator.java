package app.activities.logout;

import app.auth.model.Session;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Comparateur de sessions par date (de la plus récente à la moins récente)
 */
public final class SessionDateComparator<T> implements Comparator<Session> {

    @Override // java.util.Comparator
    public final int compare(Session session, Session session2) {
        // Arguments are swapped to sort descending; compareValues ranks null lowest, so sessions
        // without a start date come last.
        return ComparisonsKt.compareValues(session2.getStartDate(), session.getStartDate());
    }
}
