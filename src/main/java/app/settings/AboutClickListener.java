/*
 * Opens the about screen from settings, taking its Context from the fragment's pin presenter. The
 * tap does nothing unless that presenter is a SettingsPresenterImpl.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import fr.obrilio.esante.wallet.ui.main.home.settings.about.AboutActivity;

import app.quabebex.PasswordDialogCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click about listener.
 */
public final class AboutClickListener implements View.OnClickListener {

    /**
     * Host Fragment.
     */
    public final SettingsFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment Host Fragment.
     */
    public AboutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final SettingsFragment fragment = this.fragment;
        int code = SettingsFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final PasswordDialogCallback callback = fragment.pinPresenter;
        // Any other PasswordDialogCallback implementation, or a null field, gives null here, and
        // the click is ignored.
        final SettingsPresenterImpl presenter = callback instanceof SettingsPresenterImpl ? (SettingsPresenterImpl)callback : null;
        if (presenter != null) {
            final Context context = presenter.getContext();
            final Intent intent = new Intent(presenter.getContext(), AboutActivity.class);
            // With FLAG_ACTIVITY_NEW_TASK, startActivity also works when the presenter's context
            // is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
