/*
 * Orders session clients by client name, casting both arguments to SessionClient; Kotlin's
 * compareValues places a null name first.
 */
package app.ui.session.detail;

import app.history.session.model.SessionClient;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ClientComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((SessionClient) first).clientName, ((SessionClient) second).clientName);
    }
}
