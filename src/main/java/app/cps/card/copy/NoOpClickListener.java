/*
 * Shared stateless click listener whose onClick does nothing, for places where a listener must be
 * set.
 */
package app.cps.card.copy;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
