package app.home.services;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * Loads provider URL in an external browser.
 */
public final class ServiceUrlClickListener implements View.OnClickListener {

    /**
     * Host Holder.
     */
    public final ServicesFragment.ServiceAdapter holder;

    /**
     * Relative Position of the holder.
     */
    public final int position;

    /**
     * Host Fragment.
     */
    public final ServicesFragment fragment;

    /**
     * Constructor.
     *
     * @param holder   Host Holder.
     * @param position Relative Position of the holder.
     * @param fragment Host Fragment.
     */
    public ServiceUrlClickListener(final ServicesFragment.ServiceAdapter holder, final int position, ServicesFragment fragment) {
        this.holder = holder;
        this.position = position;
        this.fragment = fragment;
    }


    /**
     * Opens the provider URL with ACTION_VIEW. The position must still index holder.providers when
     * the click arrives, or get throws.
     */
    @Override
    public final void onClick(final View view) {
        final ServicesFragment.ServiceAdapter holder = this.holder;
        final int position = this.position;
        final ServicesFragment fragment = this.fragment;
        try {
            holder.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(holder.providers.get(position).getUrl())));
        } catch (ActivityNotFoundException e) {
            Activity activity = fragment.requireActivity();
            // When no activity is returned, no message is posted and the failure passes silently.
            if (activity != null) {
                activity.runOnUiThread(new MessageRunnable(fragment, R.string.service_url_not_avalable));
            }
        }
    }
}
