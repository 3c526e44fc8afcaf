package app.qrcode.scan;

import android.view.View;

/**
 * apply 'back' press event on provided fragment
 * @param fragment fragment on which apply back press event
 */
public final class BackPressClickListener implements View.OnClickListener {
    public final QRCodeScanFragment fragment;

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; the click goes to onBackPressed of what requireActivity() returns.
        fragment.requireActivity().onBackPressed();
    }

    public BackPressClickListener(QRCodeScanFragment fragment) {
        this.fragment = fragment;
    }
}
