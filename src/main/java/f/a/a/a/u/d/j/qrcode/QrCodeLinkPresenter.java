package f.a.a.a.u.d.j.qrcode;

import androidx.fragment.app.FragmentActivity;

import app.ciba.activation.ActivationView;

/**
 * attach is called with the host activity on every onResume call of QrCodeLinkFragment.
 */
public interface QrCodeLinkPresenter extends ActivationView {

    void attach(final FragmentActivity activity);
}
