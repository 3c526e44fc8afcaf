/*
 * Non-cancelable loading dialog that is sized to the screen. getInstance hands out one shared
 * instance, created on the first call and kept in a static field. onCreateView inflates
 * loading_anim and binds its progress bar, two guidelines and text view, throwing if any of them
 * is missing. onViewCreated then blocks cancelling and clears the window background, and onResume
 * sizes the window to what Views.screenSize reports. The binding lives from onCreateView until
 * onDestroyView.
 */
package f.a.a.a.u.g.loading;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.ui.binding.LoadingBinding;

import androidx.fragment.app.DialogFragment;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import app.util.Views;

public final class LoadingAnimFragment extends DialogFragment {
    /**
     * Shared by all getInstance callers; nothing in this class ever resets it.
     */
    public static LoadingAnimFragment instance;
    /**
     * Set in onCreateView and nulled in onDestroyView, so it is non-null only while the view
     * exists.
     */
    public LoadingBinding binding;

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static final LoadingAnimFragment getInstance() {
        if (instance == null) {
            instance = new LoadingAnimFragment();
        }
        return instance;
    }

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.loading_anim, container, false);
        // id of the view looked up last, reported when it is missing
        int missingId = R.id.loading_anim_progressbar;
        // Each lookup runs only after the previous one succeeded, with missingId advanced just
        // before it, so a failure reports the first absent view. For example, a layout lacking the
        // text view names loadinganim_text_tv.
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading_anim_progressbar);
        if (progressBar != null) {
            missingId = R.id.loadinganim_guideline_V1;
            Guideline guidelineStart = (Guideline) view.findViewById(R.id.loadinganim_guideline_V1);
            if (guidelineStart != null) {
                missingId = R.id.loadinganim_guideline_V2;
                Guideline guidelineEnd = (Guideline) view.findViewById(R.id.loadinganim_guideline_V2);
                if (guidelineEnd != null) {
                    missingId = R.id.loadinganim_text_tv;
                    TextView textView = (TextView) view.findViewById(R.id.loadinganim_text_tv);
                    if (textView != null) {
                        // The layout's root must be a ConstraintLayout; any other root type fails
                        // this cast with a ClassCastException.
                        ConstraintLayout rootView = (ConstraintLayout) view;
                        LoadingBinding inflate = new LoadingBinding(rootView, progressBar, guidelineStart, guidelineEnd, textView);
                        this.binding = inflate;
                        if (inflate == null) {
                            return null;
                        }
                        return rootView;
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its resource
        // name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override 
    public void onResume() {
        Window window;
        Intrinsics.stringPlus("on resume ", this);
        super.onResume();
        Dialog dialog = this.getDialog();
        if (dialog == null) {
            window = null;
        } else {
            window = dialog.getWindow();
        }
        if (window != null) {
            // If Views.screenSize returns null, the window keeps its size. Otherwise both sides
            // are scaled by 1.0, which keeps them unchanged, and truncated to int.
            Pair windowSize = Views.screenSize(window);
            if (windowSize != null) {
                window.setLayout((int) (((Number) windowSize.getFirst()).doubleValue() * 1.0d), (int) (((Number) windowSize.getSecond()).doubleValue() * 1.0d));
            }
        }
    }

    @Override 
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Window window;
        Intrinsics.checkNotNullParameter(view, "view");
        // Back presses and outside touches cannot dismiss the dialog, so it has to be dismissed
        // from code.
        setCancelable(false);
        Dialog dialog = this.getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // Color 0 is fully transparent, so only the layout's own drawing is visible in the
            // window.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment, which as the shared instance can outlive its
        // view, does not keep them.
        this.binding = null;
    }
}
