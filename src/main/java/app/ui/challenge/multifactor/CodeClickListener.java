/*
 * Sends the code at one list position to the adapter's listener when that row is clicked.
 */
package app.ui.challenge.multifactor;

import android.view.View;

/**
 * The {@link View.OnClickListener} for codes.
 */
public final class CodeClickListener implements View.OnClickListener {
    public final CodeAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        MultiFactorContract listener = adapter.listener;
        // The index is fixed at construction and is read against the adapter's current list on
        // each click.
        Object code = adapter.codes.get(position);
        listener.submitCode((String) code);
    }

    public CodeClickListener(CodeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
