/*
 * Shows the QR-code link step of activation and forwards user actions to a lazily created
 * presenter. onCreateView builds a StatusBinding from the inflated layout and onDestroyView clears
 * it, so every later UI method reads the binding first and does nothing when it is null. onResume
 * creates the presenter once and attaches it to the activity, while both the header back button
 * and allowsBack cancel through it. Progress and toast changes are posted to the UI thread through
 * ProgressRunnable and ToastRunnable, which call back into the static helpers here.
 */
package f.a.a.a.u.d.j.qrcode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ciba.activation.ActivationView;
import app.ciba.activation.BaseConfirmDialogFragment;

import app.ui.binding.HeaderActivationBinding;
import app.ui.binding.StatusBinding;

import androidx.fragment.app.FragmentActivity;

import f.a.a.a.m.dialog.TitledDialog;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.activation.common.HeaderActivation;
import app.util.Texts;
import app.util.Views;

public final class QrCodeLinkFragment extends BaseConfirmDialogFragment implements QRCodeLinkView {

    /**
     * Null until an onResume finds a context; it then survives view recreation.
     */
    public QrCodeLinkPresenter presenter;
    /**
     * Set only in onCreateView and cleared in onDestroyView, so every reader checks it for null.
     */
    public StatusBinding binding;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle state) {
        final View view = inflater.inflate(R.layout.fragment_qrcode_link, container, false);
        // missingViewId always names the view being checked, so the exception reports the first
        // one absent: a missing background yields the qrcode_link_background resource name.
        int missingViewId = R.id.header_activation;
        View headerView = view.findViewById(R.id.header_activation);

        if (headerView != null) {
            final HeaderActivationBinding header = HeaderActivationBinding.bind(headerView);
            missingViewId = R.id.qrcode_link_background;
            ImageView background = view.findViewById(R.id.qrcode_link_background);

            if (background != null) {
                missingViewId = R.id.qrcode_link_explanation;
                TextView explanation = view.findViewById(R.id.qrcode_link_explanation);

                if (explanation != null) {
                    missingViewId = R.id.qrcode_link_progressBar;
                    ProgressBar progressBar = view.findViewById(R.id.qrcode_link_progressBar);

                    if (progressBar != null) {
                        // The layout root is cast directly, so it must be a ConstraintLayout.
                        final ConstraintLayout root = (ConstraintLayout) view;
                        binding = new StatusBinding(root, header, background, explanation, progressBar);

                        return root;
                    }
                }
            }
        }

        final String errorMessage = "Missing required view with ID: ".concat(
                view.getResources().getResourceName(missingViewId));
        throw new NullPointerException(errorMessage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null) {
            final Context context = getContext();

            // Without a context the presenter stays null, attach is skipped, and a later resume
            // tries again.
            if (context == null) {
                presenter = null;
            } else {
                presenter = new QRCodeLinkPresenterImpl(this, context, null, null,
                        null, null, null, null, null, 508);
            }
        }
        QrCodeLinkPresenter p = presenter;
        if (p != null) {
            // Runs on every onResume call, not only when the presenter is first created.
            p.attach(requireActivity());
        }
    }

    @Override
    public void showMessage(int message) {
        final StatusBinding p = binding;
        TextView tv = null;
        // The message is dropped silently when the view is gone.
        if (p == null) {
            tv = null;
        } else {
            tv = p.statusText;
        }
        if (tv != null) {
            tv.setText(getResources().getString(message));
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A TitledDialog event carrying the activity and title is posted on every view creation.
        org.greenrobot.eventbus.EventBus.getDefault().post(new TitledDialog(requireActivity(), getString(R.string.qrcode_link_fragment_title)));

        // Only true if a presenter already exists when onViewCreated runs.
        final boolean showStepper = presenter != null;
        final StatusBinding sb = binding;
        HeaderActivation ha = null;

        if (sb != null) {
            final HeaderActivationBinding hab = sb.header;
            if (hab != null) {
                ha = hab.rootView;
            }
        }
        if (ha != null) {
            // Because onViewCreated precedes onResume, showStepper is false for the first view and
            // true when the view is recreated for the same fragment.
            HeaderActivation.animateStepOne$default(ha, showStepper, false, 2);
        }
        // Each header call is skipped when the binding or its header is missing.
        if (ha != null) {
            final String title = getString(R.string.qrcode_link_fragment_title);
            ha.setTitle(title);
        }
        if (ha != null) {
            ha.setSubtitleVisible(false);
        }
        if (ha != null) {
            ha.setBackButtonVisible(true);
        }

        // Button event listeners
        final StatusBinding sb2 = binding;
        HeaderActivationBinding hab = null;
        if (sb2 != null) {
            hab = sb2.header;
            if (hab != null) {
                final ImageButton btn_back = hab.activationBack;
                if (btn_back != null) {
                    // A new listener is set on each onViewCreated call, replacing the previous one.
                    btn_back.setOnClickListener(new BackClickListener(this));
                }
            }
        }
    }

    @Override
    public String getTitle() {
        final Context context = getContext();
        if (context == null) {
            return null;
        }
        // Returns null while detached; getTitleResId gives the same string as a resource id.
        return context.getString(R.string.qrcode_link_fragment_title);
    }

    @Override
    public int getTitleResId() {
        return R.string.qrcode_link_fragment_title;
    }

    @Override
    public int getMessageTitleResId() {
        return R.string.qrcode_link_new_email;
    }

    @Override
    public void onRefresh() {
        final StatusBinding sb = binding;
        HeaderActivationBinding hab = null;
        ViewGroup vg = null;

        if (sb != null) {
            hab = sb.header;
            if (hab != null) {
                vg = hab.activationStepperCl;
            }
        }
        if (null != vg) {
            // The stepper label, filled with retryCount and maxRetries, becomes the accessibility
            // description of the stepper layout; nothing happens without a binding.
            final String stepper = getString(R.string.common_label_stepper, retryCount, maxRetries);
            vg.setContentDescription(Texts.forAccessibility(stepper));

        }
    }

    @Override
    public void setProgressVisible(final boolean visible) {
        final Activity activity = getActivity();
        // Without an activity the progress update is dropped.
        if (activity != null) {
            activity.runOnUiThread(new ProgressRunnable(this, visible));
        }
    }

    /**
     * Runs later on the UI thread, so it re-checks the binding and progress bar, which may have
     * been cleared by then.
     */
    static void applyProgressVisibility(
            final QrCodeLinkFragment fragment, final boolean visible) {
        final StatusBinding p = fragment.binding;
        if (p == null) {
            return;
        }
        ProgressBar pb = p.progressBar;
        if (pb == null) {
            return;
        }

        if (visible) {
            Views.show(pb);
        } else {
            Views.hide(pb);
        }
    }

    @Override
    public void showToast(int resId) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ToastRunnable(this, resId));
        }
    }

    static void displayToast(
            final QrCodeLinkFragment fragment, final int messageId) {
        // The activity is re-read at run time because the fragment may have detached after the
        // toast was posted.
        final FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show();
        }
    }

    static void handleBackClick(
        final QrCodeLinkFragment fragment, final View view) {
        // Cancels only when a presenter exists; the clicked view is not used.
        final ActivationView p = fragment.presenter;
        if (p != null) {
            p.onCancel();
        }
    }

    @Override
    public boolean allowsBack() {
        final ActivationView p = presenter;
        if (p != null) {
            // Back is routed to the presenter's cancel just like the header button, and false is
            // returned whether or not a presenter exists.
            p.onCancel();
        }
        return false;
    }

    @Override
    public ActivationView getPresenter() {
        // May be null when onResume found no context.
        return presenter;
    }
}
