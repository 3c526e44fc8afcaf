package app.home.services;

import kotlin.jvm.internal.Intrinsics;
import app.util.Views;

/**
 * Message Runnable to pass string id to run on ui thread. Especially for activity not found.
 */
public final class MessageRunnable implements Runnable {

    /**
     * Host Fragment.
     */
    public final ServicesFragment host;

    /**
     * Resource string id on fragment.
     */
    public final int messageResourceId;


    /**
     * Constructor.
     *
     * @param host  Host Fragment.
     * @param messageResourceId Resource string id on fragment.
     */
    public MessageRunnable(ServicesFragment host, final int messageResourceId) {
        this.host = host;
        this.messageResourceId = messageResourceId;
    }


    /**
     * Posted through runOnUiThread, so the string is resolved and shown on the UI thread rather
     * than in the click handler that failed.
     */
    @Override
    public final void run() {
        final ServicesFragment host = this.host;
        final int messageResourceId = this.messageResourceId;
        ServicesFragment.Companion companion = ServicesFragment.Companion;
        Intrinsics.checkNotNullParameter(host, "this$0");
        final String string = host.getResources().getString(messageResourceId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(messageResourceId)");
        Views.toast(host, string);
    }
}
