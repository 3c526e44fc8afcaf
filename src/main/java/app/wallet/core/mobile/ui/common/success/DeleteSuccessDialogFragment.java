/*
 * Shows a full-screen success dialog from the dialog_success layout that the user cannot cancel.
 * onCreateView inflates the layout without attaching it. onViewCreated blocks dismissal by back
 * press or outside touch and clears the window background. onResume sizes the window to the screen
 * each time the dialog returns to the foreground, when its window exists.
 */
package app.wallet.core.mobile.ui.common.success;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;
import app.util.Views;

public final class DeleteSuccessDialogFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        setCancelable(false);

        Window window = getDialog() == null ? null : getDialog().getWindow();
        // ColorDrawable(0) is a fully transparent color, so only the layout's own background
        // shows.
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            kotlin.Pair sizes = Views.screenSize(window);
            if (sizes != null) {
                // The pair's first value becomes the width and the second the height, and the
                // factor of 1.0 keeps the full size. For example, 1080.0 by 2340.0 gives a window
                // of 1080 by 2340 pixels.
                window.setLayout((int) (((Number) sizes.getFirst()).doubleValue() * 1.0), (int) (((Number) sizes.getSecond()).doubleValue() * 1.0));
            }
        }
    }
}
