/*
 * Dialog fragment that shows a search result (name, profession, natId) and lets the user cancel or
 * confirm an activation request. onCreateView inflates the layout and builds the binding, failing
 * fast if an expected view is missing. onViewCreated fills the texts from the result stored in the
 * arguments and wires both buttons. onResume sizes the window, and onDestroyView drops the
 * binding. OK only delegates to confirmListener, so that field must be set before the tap for
 * anything to happen.
 */
package app.activation.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import f.a.a.a.t.e.c.userinfo.UserSearchItem;
import app.ui.binding.DialogButtonsBinding;

import androidx.fragment.app.DialogFragment;

import fr.obrilio.esante.wallet.ciba.R;

import java.io.Serializable;
import app.util.Views;

public final class AskActivationDialog extends DialogFragment {

    /**
     * Argument key under which the search result is stored as a Serializable.
     */
    private static final String SEARCH_NATID_RESULT = "SEARCH_NATID_RESULT";

    public ConfirmListener confirmListener;

    /**
     * Non-null only between onCreateView and onDestroyView; every reader checks it for null.
     */
    public DialogButtonsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ask_activation, container, false);
        // missingId always names the view currently being looked up, so the exception below
        // reports the first absent one. For example, if the cancel button is found but the
        // explanation text is not, it names ask_activation_dialog_explanation.
        int missingId = R.id.ask_activation_dialog_cancel;
        Button cancelButton = (Button) view.findViewById(R.id.ask_activation_dialog_cancel);
        if (cancelButton != null) {
            missingId = R.id.ask_activation_dialog_explanation;
            TextView explanationText = (TextView) view.findViewById(R.id.ask_activation_dialog_explanation);
            if (explanationText != null) {
                missingId = R.id.ask_activation_dialog_name;
                TextView nameText = (TextView) view.findViewById(R.id.ask_activation_dialog_name);
                if (nameText != null) {
                    missingId = R.id.ask_activation_dialog_natid;
                    TextView natIdText = (TextView) view.findViewById(R.id.ask_activation_dialog_natid);
                    if (natIdText != null) {
                        missingId = R.id.ask_activation_dialog_ok;
                        Button okButton = (Button) view.findViewById(R.id.ask_activation_dialog_ok);
                        if (okButton != null) {
                            missingId = R.id.ask_activation_dialog_profession;
                            TextView professionText = (TextView) view.findViewById(R.id.ask_activation_dialog_profession);
                            if (professionText != null) {
                                missingId = R.id.ask_activation_dialog_title;
                                TextView titleText = (TextView) view.findViewById(R.id.ask_activation_dialog_title);
                                if (titleText != null) {
                                    missingId = R.id.search_natid_result_divider_bottom;
                                    View divider = view.findViewById(R.id.search_natid_result_divider_bottom);
                                    if (divider != null) {
                                        // The cast assumes the layout's root is a
                                        // ConstraintLayout; any other root type throws
                                        // ClassCastException.
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        binding = new DialogButtonsBinding(root, cancelButton, explanationText,
                                                nameText, natIdText, okButton, professionText, titleText, divider);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // For example, a first value of 1080 gives a width of 1026. Without a window or a
            // size, the dialog keeps its default layout.
            kotlin.Pair size = Views.screenSize(window);
            if (size != null) {
                // 95 % of the first value of the pair, height wraps its content
                window.setLayout((int) (((Number) size.getFirst()).doubleValue() * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        Serializable serializable = arguments == null ? null : arguments.getSerializable(SEARCH_NATID_RESULT);
        // A missing bundle, a missing key or an object of another type leaves searchResult null.
        // The texts then stay as inflated, but the buttons are still wired below.
        UserSearchItem searchResult = serializable instanceof UserSearchItem ? (UserSearchItem) serializable : null;
        if (searchResult != null) {
            DialogButtonsBinding nameBinding = binding;
            TextView name = nameBinding == null ? null : nameBinding.firstText;
            if (name != null) {
                String value = searchResult.getName();
                // A null field is shown as empty text rather than passed to setText.
                name.setText(value == null ? "" : value);
            }

            DialogButtonsBinding professionBinding = binding;
            TextView profession = professionBinding == null ? null : professionBinding.thirdText;
            if (profession != null) {
                String value = searchResult.getExercise();
                profession.setText(value == null ? "" : value);
            }

            DialogButtonsBinding natIdBinding = binding;
            TextView natId = natIdBinding == null ? null : natIdBinding.secondText;
            if (natId != null) {
                String value = searchResult.getIdNat();
                natId.setText(value == null ? "" : value);
            }
        }

        DialogButtonsBinding cancelBinding = binding;
        if (cancelBinding != null) {
            Button cancelButton = cancelBinding.firstButton;
            if (cancelButton != null) {
                // Cancel only dismisses the dialog; OK below defers to confirmListener at click
                // time.
                cancelButton.setOnClickListener(new CancelClickListener(this));
            }
        }
        DialogButtonsBinding okBinding = binding;
        if (okBinding != null) {
            Button okButton = okBinding.secondButton;
            if (okButton != null) {
                okButton.setOnClickListener(new OkClickListener(this));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment holds none once its views are gone; a later
        // onCreateView rebuilds them.
        binding = null;
    }

    /**
     * Called on each OK tap while set. The dialog never dismisses itself on OK, so the
     * implementation decides whether to close it.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
