/*
 * Forwards back-button clicks to QrCodeLinkFragment.handleBackClick, which cancels through the
 * fragment's presenter when one exists.
 */
package f.a.a.a.u.d.j.qrcode;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final QrCodeLinkFragment fragment;

    public BackClickListener(final QrCodeLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        QrCodeLinkFragment.handleBackClick(fragment, view);
    }
}
