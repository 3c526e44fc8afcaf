/*
 * Callback with a single no-argument method that requests a refresh.
 */
package app.ui.base;

public interface RefreshListener {
    void onRefresh();
}
