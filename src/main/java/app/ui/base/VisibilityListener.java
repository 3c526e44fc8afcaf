/*
 * Callback that receives a single boolean on each visibility change.
 */
package app.ui.base;

public interface VisibilityListener {
    void onVisibilityChanged(boolean z);
}
