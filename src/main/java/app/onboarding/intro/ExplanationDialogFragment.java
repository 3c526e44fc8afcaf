/*
 * Inflates the explanation layout into a HelpBinding, fills its title from the explanation string
 * resource after annotation spans are applied, and wires the close button to dismiss the dialog.
 * onViewCreated reads the binding that onCreateView built, and onDestroyView clears it, so later
 * reads see null. onResume resizes the dialog window to a fraction of the screen size every time
 * the fragment resumes.
 */
package app.onboarding.intro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannedString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.HelpBinding;

import androidx.fragment.app.DialogFragment;

import fr.obrilio.esante.wallet.ciba.R;
import app.util.Views;
import f.a.a.a.text.AnnotatedText;

/**
 * Dialog fragment showing the explanation title and a close button, sized in onResume.
 */
public final class ExplanationDialogFragment extends DialogFragment {
	/**
	 * Non-null only between onCreateView and onDestroyView, so both reads in onViewCreated check
	 * it first.
	 */
	public HelpBinding binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_esante_explanation, container, false);
		// id always holds the ID being looked up, so the exception below names the first required
		// view that is missing; each lookup runs only when all earlier ones succeeded.
		int id = R.id.esante_explanation_background_wave;
		ImageView backgroundWave = view.findViewById(id);
		if (backgroundWave != null) {
			id = R.id.esante_explanation_card_iv;
			ImageView card = view.findViewById(id);
			if (card != null) {
				id = R.id.esante_explanation_close_button;
				ImageButton closeButton = view.findViewById(id);
				if (closeButton != null) {
					id = R.id.esante_explanation_details;
					TextView details = view.findViewById(id);
					if (details != null) {
						id = R.id.esante_explanation_sv;
						ScrollView scrollView = view.findViewById(id);
						if (scrollView != null) {
							id = R.id.esante_explanation_sv_content;
							ConstraintLayout scrollContent = view.findViewById(id);
							if (scrollContent != null) {
								id = R.id.esante_explanation_title;
								TextView title = view.findViewById(id);
								if (title != null) {
									ConstraintLayout root = (ConstraintLayout) view;
									// The assignment's result is never null, so this always
									// returns root; the root layout is passed twice to the binding
									// constructor.
									return (binding = new HelpBinding(root, backgroundWave, card, closeButton, details, scrollView, scrollContent, title, root)) != null ? root : null;
								}
							}
						}
					}
				}
			}
		}
		// Reached only when one of the findViewById calls above returned null.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
	@Override
	public void onResume() {
		super.onResume();
		Dialog dialog = getDialog();
		Window window = dialog == null ? null : dialog.getWindow();
		if (window != null) {
			kotlin.Pair size = Views.screenSize(window);
			// The first value becomes the width and the second the height, each scaled by 0.95 and
			// truncated by the int cast: 1081 gives 1026.95, which becomes 1026. If screenSize
			// returns null, the window keeps its layout.
			if (size != null) {
				// 95% of the measured size, centered
				window.setLayout((int) (((Number) (size.getFirst())).doubleValue() * 0.95), (int) (((Number) (size.getSecond())).doubleValue() * 0.95));
				window.setGravity(Gravity.CENTER);
			}
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the view references. onViewCreated and the listeners check binding for null.
		binding = null;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		SpannableString text = null;
		TextView title = null;
		// title stays null once the binding has been cleared, and then the text step is skipped
		// entirely.
		if (binding == null) {
			title = null;
		} else {
			title = binding.helpTitle;
		}
		if (title != null) {
			Context context = getContext();
			if (context != null) {
				Context context2 = getContext();
				CharSequence charSequence = null;
				if (context2 == null) {
					charSequence = null;
				} else {
					charSequence = context2.getText(R.string.esante_explanation);
				}
				SpannedString spanned = null;
				// Only a SpannedString resource gets spans applied; a plain String leaves text
				// null.
				if (charSequence instanceof SpannedString) {
					spanned = (SpannedString) charSequence;
				}
				if (spanned != null) {
					// Spans are applied to a new SpannableString copy, not to the resource's own
					// text.
					text = AnnotatedText.applyAnnotationSpans(context, new SpannableString(spanned));
				}
			}
			// Also runs when there is no context or no spanned text, and then it sets null text on
			// the title.
			title.setText(text);
		}
		HelpBinding binding2 = binding;
		if (binding2 != null) {
			ImageButton closeButton = binding2.helpClosePageBtn;
			if (closeButton != null) {
				// A new listener is made each time the view is created; it dismisses this dialog.
				closeButton.setOnClickListener(new ExplanationCloseListener(this));
			}
		}
	}
}
