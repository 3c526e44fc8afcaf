/*
 * Deferred task that sets the left padding of a CustomEditText to the measured width of a TextView
 * and keeps its top, right and bottom padding, so the edit text's content starts that many pixels
 * in. A null edit text makes it do nothing.
 */
package app.ui.contact.input;

import android.widget.TextView;

import fr.obrilio.esante.wallet.ui.common.edittext.CustomEditText;

public final class PaddingRunnable implements Runnable {
    public final TextView textView;
    public final CustomEditText editText;

    public PaddingRunnable(TextView textView, CustomEditText customEditText) {
        this.textView = textView;
        this.editText = customEditText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextView textView = this.textView;
        CustomEditText customEditText = this.editText;
        int position = SearchNatIdFragment.DEFAULT_POSITION;
        // Left padding of the edit text matches the measured width of the text view
        textView.measure(0, 0);
        int measuredWidth = textView.getMeasuredWidth();
        if (customEditText != null) {
            customEditText.setPadding(measuredWidth, customEditText.getPaddingTop(), customEditText.getPaddingRight(), customEditText.getPaddingBottom());
        }
    }
}
