package f.a.a.a.u.d.j.qrcode;

import b.p.c.r;

import app.ciba.activation.ActivationView;

/**
 * attach is called with the host activity on every T1 call of QrCodeLinkFragment.
 */
public interface QrCodeLinkPresenter extends ActivationView {

    void attach(final r activity);
}
