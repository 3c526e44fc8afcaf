/*
 * Shows the pairing-code step of activation. onCreateView checks and binds the required views, and
 * onViewCreated posts the title on EventBus and sets up the shared HeaderActivation and the
 * annotated explanation text. onResume installs ActivityFinishHandler as the BackPressHandler when
 * none is set, and shows the pairing code. That code is read from SecurePrefs the first time and
 * then cached in the static UserDataStore.pairingCode. allowsBack hands the press to the handler,
 * so after the first resume a back press finishes the activity and reports false; before that it
 * reports true.
 */
package code.association;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.auth.model.UserDataStore;
import e.f.a.a.storage.SecurePrefs;
import app.ui.binding.ActivationStepBinding;
import app.ui.binding.HeaderActivationBinding;
import f.a.a.a.m.dialog.TitledDialog;
import app.ui.base.PickerFragment;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.activation.common.HeaderActivation;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import f.a.a.a.text.AnnotatedText;

public final class CodeAssociationFragment extends PickerFragment {

    public static final int REQUEST_CODE = 0;
    /**
     * Valid only between onCreateView and onDestroyView; every access checks it for null.
     */
    public ActivationStepBinding binding;
    /**
     * Not cleared in onDestroyView, so it survives a view rebuild of the same fragment instance.
     */
    public BackPressHandler backHandler;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_code_association, group, false);
        // i always holds the ID of the lookup in progress, so the exception below names whichever
        // required view was missing.
        int i = R.id.code_association_background;
        ImageView background = view.findViewById(R.id.code_association_background);
        if (background != null) {
            i = R.id.code_association_explain_tv;
            TextView explanatoryTitle = view.findViewById(R.id.code_association_explain_tv);

            if (explanatoryTitle != null) {
                i = R.id.code_association_logo;
                ImageView logo = view.findViewById(R.id.code_association_logo);
                if (logo != null) {
                    i = R.id.code_association_tv;
                    TextView code_association_tv = view.findViewById(R.id.code_association_tv);

                    if (code_association_tv != null) {
                        i = R.id.header_activation;
                        View headerActivation = view.findViewById(R.id.header_activation);

                        if (headerActivation != null) {
                            HeaderActivationBinding activationHeadeBinding = HeaderActivationBinding.bind(headerActivation);
                            i = R.id.linearLayout;
                            LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
                            if (linearLayout != null) {
                                // The inflated root must be a ConstraintLayout, or this cast
                                // throws ClassCastException.
                                ConstraintLayout rootLayout = (ConstraintLayout) view;
                                this.binding = new ActivationStepBinding(rootLayout, background, explanatoryTitle, logo, code_association_tv, activationHeadeBinding, linearLayout);
                                return this.binding == null ? null : rootLayout;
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


    // Vide les propriétés initialisées dans onCreateView().
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }


    @Override

    public void onResume() {
        super.onResume();
        // ANALYSE: Crée le handler de gestion du bouton retour si il n'existe pas

        if (this.backHandler == null) {
            // allowsBack relies on this handler; without it, allowsBack falls back to true.
            this.backHandler = new ActivityFinishHandler();
        }
        // ANALYSE: Affiche le code d'appairage, lu depuis le stockage s'il n'est pas encore en cache
        ActivationStepBinding activationStep5Binding = this.binding;

        TextView subtitle = null;
        if (activationStep5Binding != null) {
            subtitle = activationStep5Binding.activationOneSubtitle;
        }

        if (subtitle != null) {
            Context context = getContext();
            String str = null;
            if (context != null) {
                UserDataStore userDataStore = UserDataStore.instance;
                Intrinsics.checkNotNullParameter(context, "ctx");
                // Only the first call reads storage; once the static field is non-null, every
                // later resume reuses it, even from another fragment instance.
                if (UserDataStore.pairingCode == null) {
                    UserDataStore.pairingCode = (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "ud.e", context, "ud.a", false, "", String.class, 8);
                }
                Intrinsics.stringPlus("pairingCode return ", UserDataStore.pairingCode);
                str = UserDataStore.pairingCode;
            }
            // When there is no context, str stays null and the subtitle is cleared.
            subtitle.setText(str);
        }
    }


    @Override

    public void onViewCreated(View view, Bundle arguments) {
        Intrinsics.checkNotNullParameter(view, "view");

        FragmentActivity fragmentActivity = getActivity();

        EventBus eventBus = EventBus.getDefault();
        String titleId = getString(R.string.code_association_fragment_title);
        Intrinsics.checkNotNullExpressionValue(titleId, "getString(getTitleId())");
        eventBus.post(new TitledDialog(fragmentActivity, titleId));

        // On a first creation onViewCreated runs before onResume, so this is false; it becomes
        // true only when the view is rebuilt after a resume, because backHandler outlives
        // onDestroyView.
        boolean hasBackHandler = false;


        if (this.backHandler != null) {
            hasBackHandler = true;
        }
        ActivationStepBinding step5Binding = this.binding;

        // Tente d'obtenir le header
        HeaderActivation sharedHeader = null;
        if (step5Binding != null) {

            HeaderActivationBinding activationHeader = step5Binding.activationHeader;
            if (activationHeader != null) {
                sharedHeader = activationHeader.rootView;
            }
        }

        // ANALYSE: si le header a bien pu être récupéré, le configure selon la présence d'un handler de retour
        if (sharedHeader != null) {
            int i = HeaderActivation.FLAG_NONE;
            // The first argument reports whether a back handler existed at this point.
            sharedHeader.animateStepTwo(hasBackHandler, false);
        }

        // ANALYSE: met à jour le texte du titre du header
        if (sharedHeader != null) {
            String activation = getString(R.string.code_association_fragment_title);
            Intrinsics.checkNotNullExpressionValue(activation, "getString(R.string.code_\u2026sociation_fragment_title)");
            sharedHeader.setTitle(activation);
        }
        // ANALYSE: masque le sous-titre du header et le bouton back
        if (sharedHeader != null) {
            sharedHeader.setSubtitleVisible(false);
        }
        if (sharedHeader != null) {
            sharedHeader.setBackButtonVisible(false);
        }

        // ANALYSE: set le listener du bouton back
        ActivationStepBinding backHandler = this.binding;

        if (backHandler != null) {
            HeaderActivationBinding headerActivation = backHandler.activationHeader;
            if (headerActivation != null) {
                ImageButton backButton = headerActivation.activationBack;
                if (backButton != null) {
                    // The header back button is hidden just above but still gets this listener,
                    // which calls the activity's onBackPressed.
                    backButton.setOnClickListener(new CodeAssociationBackClickListener(this));
                }
            }
        }

        // ANALYSE: met à jour le texte du champ "explain"
        ActivationStepBinding buttonLayout8 = this.binding;

        TextView explanatoryTitle = null;
        if (buttonLayout8 != null) {
            explanatoryTitle = buttonLayout8.activationOneTitle;
        }

        if (explanatoryTitle != null) {
            Context context = getContext();
            SpannableString spanned = null;
            if (context != null) {
                Context context2 = getContext();
                // getText keeps styling only when the string resource has markup; a plain resource
                // comes back as a String, fails the SpannedString check, and leaves spanned null.
                CharSequence text = context2 != null ? context2.getText(R.string.code_association_explain) : null;
                SpannedString spannedString = text instanceof SpannedString ? (SpannedString) text : null;
                if (spannedString != null) {
                    // The SpannedString is copied into a SpannableString before
                    // AnnotatedText.applyAnnotationSpans processes it, and the result is what gets
                    // displayed.
                    spanned = AnnotatedText.applyAnnotationSpans(context, new SpannableString(spannedString));
                }
            }
            // A null spanned, from a missing context or an unstyled resource, clears the text.
            explanatoryTitle.setText(spanned);
        }
    }

    @Override
    public boolean allowsBack() {
        FragmentActivity activity = getActivity();
        if (activity != null) {

            // Example: before the first onResume the handler is null, so the method falls through
            // and returns true; after it, ActivityFinishHandler finishes the activity and false is
            // returned.
            BackPressHandler backPressHandler = this.backHandler;

            Boolean valueOf = null;
            if (backPressHandler != null) {
                valueOf = Boolean.valueOf(backPressHandler.handleBack(activity));
            }
            if (valueOf != null) {
                return valueOf.booleanValue();
            }

        }
        // Also reached when the fragment has no activity.
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.code_association_fragment_title;
    }
    @Override

    public String getTitle() {
        // A detached fragment returns null; once attached, the title comes from the same resource
        // as getTitleResId.
        Context it = getContext();
        if (it == null) {
            return null;

        }
        return it.getString(R.string.code_association_fragment_title);
    }


}
