/*
 * Screen that offers two ways to activate. The contentLayout row opens AskActivationActivity, the
 * footerLayout row sends a scan request to an ActivationChoiceListener, and the header back button
 * and a system back press send a help request to that same listener. onCreateView checks every
 * required child view before building ScreenBinding. onViewCreated then wires the listeners, posts
 * the title as a TitledDialog on EventBus, and describes both rows through Views.describeAs.
 * onResume installs ActivationChoiceEvents as the default listener, so any click that arrives
 * earlier is ignored, and every use of the binding checks it for null.
 */
package activation.choice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.ui.binding.HeaderStackBinding;
import app.ui.binding.ScreenBinding;
import f.a.a.a.m.dialog.TitledDialog;
import app.ui.base.PickerFragment;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import app.util.Views;

public final class ActivationChoiceFragment extends PickerFragment {
    public static final int REQUEST_CODE = 0;
    /**
     * Read by each click listener at click time; onResume sets it only when it is still null, so a
     * listener assigned from outside is kept.
     */
    public ActivationChoiceListener actions;
    /**
     * Holds the views from onCreateView until onDestroyView clears it; every later access checks
     * it for null.
     */
    public ScreenBinding binding;

    @Override
    public boolean allowsBack() {
        // Returns false in both branches; when a listener exists, the back press is first turned
        // into a help request.
        ActivationChoiceListener activationChoiceListener = this.actions;
        if (activationChoiceListener == null) {
            return false;
        }
        activationChoiceListener.onHelpRequested();
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater p0, ViewGroup p1, Bundle p2) {
        Intrinsics.checkNotNullParameter(p0, "inflater");
        View view = p0.inflate(R.layout.fragment_activation_choice, p1, false);
        // i always holds the ID of the lookup in progress, so when a lookup returns null the
        // exception below reports that view, for example activation_choice_scan_title_tv if the
        // scan title is missing.
        int i = R.id.activation_choice_buttons_cl;
        ConstraintLayout cl = view.findViewById(R.id.activation_choice_buttons_cl);
        if (cl != null) {
            i = R.id.activation_choice_header;
            View findViewById = view.findViewById(R.id.activation_choice_header);
            if (findViewById != null) {
                HeaderStackBinding bind = HeaderStackBinding.bind(findViewById);
                i = R.id.activation_choice_receive_activation_cl;
                ConstraintLayout cl2 = view.findViewById(R.id.activation_choice_receive_activation_cl);

                if (cl2 != null) {
                    i = R.id.activation_choice_receive_subtitle_tv;
                    TextView receive_subtitle_tv = view.findViewById(R.id.activation_choice_receive_subtitle_tv);

                    if (receive_subtitle_tv != null) {
                        i = R.id.activation_choice_receive_title_tv;
                        TextView receive_title_tv = view.findViewById(R.id.activation_choice_receive_title_tv);
                        if (receive_title_tv != null) {
                            i = R.id.activation_choice_scan_qr_cl;
                            ConstraintLayout cl3 = view.findViewById(R.id.activation_choice_scan_qr_cl);
                            if (cl3 != null) {
                                i = R.id.activation_choice_scan_subtitle_tv;
                                TextView scan_subtitle_tv = view.findViewById(R.id.activation_choice_scan_subtitle_tv);
                                if (scan_subtitle_tv != null) {
                                    i = R.id.activation_choice_scan_title_tv;
                                    TextView scan_title_tv = view.findViewById(R.id.activation_choice_scan_title_tv);
                                    if (scan_title_tv != null) {
                                        i = R.id.activation_choice_side_wave_iv;
                                        ImageView side_wave = view.findViewById(R.id.activation_choice_side_wave_iv);
                                        if (side_wave != null) {
                                            // The layout's root must itself be a ConstraintLayout,
                                            // or this cast throws ClassCastException.
                                            ConstraintLayout cl4 = (ConstraintLayout) view;
                                            this.binding = new ScreenBinding(cl4, cl, bind, cl2, receive_subtitle_tv, receive_title_tv, cl3, scan_subtitle_tv, scan_title_tv, side_wave);
                                            // binding was assigned on the previous line, so this
                                            // returns the root view.
                                            return this.binding == null ? null : cl4;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a findViewById above returned null; the exception text ends with the
        // resource name of i.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references; the listener objects are built with the fragment itself,
        // so they keep working through the null checks.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is resumed after onViewCreated, so clicks or back presses that come before
        // the first resume find no listener and are ignored.
        if (this.actions == null) {
            this.actions = new ActivationChoiceEvents();
        }
    }

    @Override
    public void onViewCreated(View p0, Bundle p1) {
        Intrinsics.checkNotNullParameter(p0, "view");
        ScreenBinding screenBinding = this.binding;
        TextView textView = null;
        if (screenBinding != null) {
            HeaderStackBinding headerStackBinding = screenBinding.headerInclude;
            if (headerStackBinding != null) {
                textView = headerStackBinding.titleView;
            }
            if (textView != null) {
                textView.setText(R.string.activation_choice_fragment_title);
            }
        }
        ScreenBinding screenBinding2 = this.binding;
        if (screenBinding2 != null) {
            HeaderStackBinding headerStackBinding1 = screenBinding2.headerInclude;
            if (headerStackBinding1 != null) {
                ImageView imageView = headerStackBinding1.backButton;
                if (imageView != null) {
                    // SideWaveClickListener, set further down on this same backButton, replaces
                    // this listener; both send onHelpRequested, so the behaviour is the same.
                    imageView.setOnClickListener(new ActivationChoiceClickListener(this));
                }
            }
        }
        FragmentActivity activity = getActivity();
        String string = getString(R.string.activation_choice_fragment_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(getTitleId())");
        // getActivity may return null here, and the TitledDialog is posted with whatever it
        // returns, together with the screen title.
        EventBus.getDefault().post(new TitledDialog(activity, string));
        ViewGroup viewGroup = null;
        ScreenBinding screenBinding3 = this.binding;
        if (screenBinding3 != null) {
            viewGroup = screenBinding3.footerLayout;
        }
        if (viewGroup != null) {
            // A tap on footerLayout becomes onScanRequested on the listener, which by default
            // posts an ActivationError.
            viewGroup.setOnClickListener(new ScanQrClickListener(this));
        }

        ScreenBinding firebaseRemoteConfig = this.binding;
        if (firebaseRemoteConfig != null) {
            ViewGroup viewGroup2 = firebaseRemoteConfig.contentLayout;
            if (viewGroup2 != null) {
                // A tap on contentLayout starts AskActivationActivity directly and does not go
                // through the ActivationChoiceListener.
                viewGroup2.setOnClickListener(new ReceiveActivationClickListener(this));
            }
        }

        ScreenBinding screenBinding4 = this.binding;
        if (screenBinding4 != null) {
            HeaderStackBinding headerStackBinding2 = screenBinding4.headerInclude;
            if (headerStackBinding2 != null) {
                if (headerStackBinding2.backButton != null) {
                    headerStackBinding2.backButton.setOnClickListener(new SideWaveClickListener(this));
                }
            }
        }

        ScreenBinding screenBinding5 = this.binding;
        if (screenBinding5 != null) {
            ConstraintLayout constraintLayout = screenBinding5.contentLayout;
            if (constraintLayout != null) {
                // Each row is described by the shared action-button label, followed by that row's
                // title and subtitle strings in that order.
                String string2 = getString(R.string.common_action_button);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.common_action_button)");
                String receiveTitle = getString(R.string.activation_choice_receive_activation_title);
                Intrinsics.checkNotNullExpressionValue(receiveTitle, "getString(R.string.activ\u2026receive_activation_title)");
                String receiveSubtitle = getString(R.string.activation_choice_receive_activation_subtitle);
                Intrinsics.checkNotNullExpressionValue(receiveSubtitle, "getString(R.string.activ\u2026eive_activation_subtitle)");
                Views.describeAs(constraintLayout, string2, new String[]{receiveTitle, receiveSubtitle});
            }
        }
        ScreenBinding screenBinding6 = this.binding;
        if (screenBinding6 != null) {
            ConstraintLayout constraintLayout2 = screenBinding6.footerLayout;
            if (constraintLayout2 != null) {
                String string3 = getString(R.string.common_action_button);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.common_action_button)");
                String scanTitle = getString(R.string.activation_choice_scan_qr_title);
                Intrinsics.checkNotNullExpressionValue(scanTitle, "getString(R.string.activ\u2026ion_choice_scan_qr_title)");
                String scanSubtitle = getString(R.string.activation_choice_scan_qr_subtitle);
                Intrinsics.checkNotNullExpressionValue(scanSubtitle, "getString(R.string.activ\u2026_choice_scan_qr_subtitle)");
                Views.describeAs(constraintLayout2, string3, new String[]{scanTitle, scanSubtitle});
            }
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.activation_choice_fragment_title;
    }
    @Override

    public String getTitle() {
        // A detached fragment has no context and gets a null title; once attached, the title
        // resolves through that context.
        Context it = getContext();
        if (it == null) {
            return null;

        }
        return it.getString(R.string.activation_choice_fragment_title);
    }

}
