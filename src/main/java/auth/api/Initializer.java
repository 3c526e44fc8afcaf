/*
 * One-operation contract: resetApp, given the Android Context to act on.
 */
package auth.api;

import android.content.Context;

public interface Initializer {
    public abstract void resetApp(Context context);
}
