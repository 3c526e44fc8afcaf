/*
 * Shows a password explanation screen. onCreateView binds the layout by hand into an
 * ItemHeaderBinding. onViewCreated posts a titled-dialog event, sets up the activation header and
 * fills the explanation text with annotation spans. Back handling is delegated to a replaceable
 * BackAction, which onResume defaults to FinishActivityBackAction. The binding exists only between
 * onCreateView and onDestroyView, so each later read checks it for null.
 */
package app.ui.passwordexplanation;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.fragment.app.FragmentActivity;

import app.ui.base.PickerFragment;
import app.ui.binding.HeaderActivationBinding;
import app.ui.binding.ItemHeaderBinding;

import f.a.a.a.m.dialog.TitledDialog;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.activation.common.HeaderActivation;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import f.a.a.a.text.AnnotatedText;

/**
 * Fragment screen used to explain the password.
 */
public final class PasswordExplanationFragment extends PickerFragment
{

    /**
     * Back action.
     */
    public BackAction backAction;

    /**
     * Used view binding.
     */
    public ItemHeaderBinding binding;

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                         final ViewGroup container,
                         final Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final View view = inflater.inflate(R.layout.fragment_password_explaination, container, false);
        // i always holds the ID being looked up, so the exception names the first missing view.
        // For example, if guideline_bg and header_activation are found but
        // password_explanation_background is not, the message ends with that background's resource
        // name.
        int i = R.id.guideline_bg;
        final Guideline guideline = (Guideline) view.findViewById(R.id.guideline_bg);
        if (guideline != null) {
            i = R.id.header_activation;
            final View findViewById = view.findViewById(R.id.header_activation);
            if (findViewById != null) {
                final HeaderActivationBinding bind = HeaderActivationBinding.bind(findViewById);
                i = R.id.password_explanation_background;
                final ImageView imageView = (ImageView) view.findViewById(R.id.password_explanation_background);
                if (imageView != null) {
                    i = R.id.password_explanation_explain_tv;
                    final TextView textView = (TextView) view.findViewById(R.id.password_explanation_explain_tv);
                    if (textView != null) {
                        i = R.id.password_explanation_logo;
                        final ImageView imageView2 = (ImageView) view.findViewById(R.id.password_explanation_logo);
                        if (imageView2 != null) {
                            // The binding is built only after all five lookups succeed, and the
                            // inflated root is cast to ConstraintLayout.
                            this.binding = new ItemHeaderBinding((ConstraintLayout)view, guideline, bind, imageView, textView, imageView2);
                            return (ConstraintLayout)view;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the tracked ID into a
        // readable resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this every read of binding must tolerate null; onViewCreated and its listeners already do.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // An action assigned from outside is kept; the default is installed only when none exists.
        if (this.backAction == null) {
            this.backAction = new FinishActivityBackAction();
        }
    }

    @Override
    public final void onViewCreated (final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The event carries the host activity and the screen title, and requireActivity throws if
        // the fragment is not attached.
        EventBus.getDefault().post(new TitledDialog(this.requireActivity(), this.getString(R.string.password_explaination_fragment_title)));
        // This is true once any back action is set, including the default from onResume.
        final boolean hasBackAction = this.backAction != null;
        final ItemHeaderBinding binding = this.binding;
        HeaderActivation headerActivation;
        if (binding != null) {
            final HeaderActivationBinding content = binding.content;
            if (content != null) {
                headerActivation = content.rootView;
            }
            else {
                headerActivation = null;
            }
        }
        else {
            headerActivation = null;
        }
        if (headerActivation != null) {
            // onViewCreated runs before onResume on first display, so hasBackAction is false here
            // then unless an action was assigned beforehand.
            HeaderActivation.animateStepThree$default(headerActivation, hasBackAction, false, 2);
        }
        if (headerActivation != null) {
            final String title = this.getString(R.string.password_explaination_fragment_title);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.passw\u2026laination_fragment_title)");
            headerActivation.setTitle(title);
        }
        if (headerActivation != null) {
            headerActivation.setSubtitleVisible(false);
        }
        if (headerActivation != null) {
            headerActivation.setBackButtonVisible(false);
        }
        ImageButton imageButton;
        final ItemHeaderBinding binding2 = this.binding;
        if (binding2 != null) {
            final HeaderActivationBinding content2 = binding2.content;
            if (content2 != null) {
                imageButton = content2.activationBack;
            }
            else {
                imageButton = null;
            }
        }
        else {
            imageButton = null;
        }
        if (imageButton != null) {
            // A header back click goes to the host activity's onBackPressed rather than straight
            // to allowsBack.
            imageButton.setOnClickListener(new ToolbarBackListener(this));
        }
        TextView titleText;
        final ItemHeaderBinding binding3 = this.binding;
        if (binding3 != null) {
            titleText = binding3.titleText;
        }
        else {
            titleText = null;
        }
        // titleText is the TextView bound from password_explanation_explain_tv.
        if (titleText != null) {
            final Context context = this.getContext();
            SpannableString explanation = null;
            if (context != null) {
                final Context textContext = this.getContext();
                CharSequence charSequence;
                if (textContext == null) {
                    charSequence = null;
                }
                else {
                    // getText keeps styling spans. A resource without markup comes back as a plain
                    // String rather than a SpannedString, so explanation stays null and the text
                    // is cleared.
                    charSequence = textContext.getText(R.string.password_explanation_explain);
                }
                SpannedString spanned;
                if (charSequence instanceof SpannedString) {
                    spanned = (SpannedString) charSequence;
                }
                else {
                    spanned = null;
                }
                if (spanned != null) {
                    // Annotation spans are applied to a mutable SpannableString copy, not to the
                    // resource text itself.
                    explanation = AnnotatedText.applyAnnotationSpans(context, new SpannableString(spanned));
                }
            }
            // This also runs when no context or styled text was found, and setText(null) then
            // empties the view.
            titleText.setText(explanation);
        }
    }

    /**
     * Lets the back action decide; defaults to true when there is no activity or no decision.
     */
    @Override
    public final boolean allowsBack() {
        final FragmentActivity activity = this.requireActivity();
        boolean allowed = true;
        if (activity != null) {
            final BackAction backAction = this.backAction;
            Boolean value;
            if (backAction == null) {
                value = null;
            }
            else {
                // With the default FinishActivityBackAction this finishes the activity and yields
                // false; a null action leaves allowed at true.
                value = backAction.handle(activity);
            }
            if (value != null) {
                allowed = value;
            }
        }
        return allowed;
    }

    @Override
    public final String getTitle() {
        // Returns null while no context is attached; otherwise returns the same string that
        // getTitleResId names.
        final Context context = this.getContext();
        String string;
        if (context == null) {
            string = null;
        }
        else {
            string = context.getString(R.string.password_explaination_fragment_title);
        }
        return string;
    }

    @Override
    public final int getTitleResId() {
        return R.string.password_explaination_fragment_title;
    }
}
