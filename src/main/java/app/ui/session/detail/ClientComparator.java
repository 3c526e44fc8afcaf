package app.ui.session.detail;

import app.history.session.model.SessionClient;

import java.util.Comparator;

/**
 * Orders SessionClient items by clientName. Elements of any other type fail the cast.
 */
public final class ClientComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return b.d0.a.J(((SessionClient) first).clientName, ((SessionClient) second).clientName);
    }
}
