/*
 * Holds a fragment and a string resource id so that showToast can display a short toast on the UI
 * thread.
 */
package f.a.a.a.u.d.j.qrcode;

public final class ToastRunnable implements Runnable {

    public final QrCodeLinkFragment fragment;
    public final int messageId;

    public ToastRunnable(final QrCodeLinkFragment fragment, final int messageId) {
        this.fragment = fragment;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        QrCodeLinkFragment.displayToast(fragment, messageId);
    }
}
