/*
 * Carries a fragment and a visibility flag so that setProgressVisible can apply the progress-bar
 * change on the UI thread.
 */
package f.a.a.a.u.d.j.qrcode;

public final class ProgressRunnable implements Runnable {

    public final QrCodeLinkFragment fragment;
    public final boolean visible;

    public ProgressRunnable(final QrCodeLinkFragment fragment, final boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public final void run() {
        QrCodeLinkFragment.applyProgressVisibility(fragment, visible);
    }
}
