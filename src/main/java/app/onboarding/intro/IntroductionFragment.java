/*
 * Inflates the introduction layout into an ActionPanelBinding, posts a TitledDialog event with the
 * screen title, and wires three click listeners. The title's listener posts an event directly.
 * Finish and skip clicks go through the presenter created in onResume: finish posts
 * ActivationState, and skip calls back into showExplanation. showExplanation builds one
 * ExplanationDialogFragment the first time and reuses it after that. binding exists only between
 * onCreateView and onDestroyView, while presenter is kept once created.
 */
package app.onboarding.intro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import f.a.a.a.m.dialog.TitledDialog;

import app.ui.base.PickerFragment;

import app.ui.binding.ActionPanelBinding;
import app.ui.binding.LogosBinding;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import fr.obrilio.esante.wallet.ciba.R;

public final class IntroductionFragment extends PickerFragment implements IntroductionView {
	/**
	 * Non-null only between onCreateView and onDestroyView; onViewCreated reads it again and
	 * null-checks it before wiring each listener.
	 */
	public ActionPanelBinding binding;
	/**
	 * Created in onResume and never cleared in this class, so it outlives a recreated view.
	 */
	public IntroductionCallbacks presenter;
	/**
	 * Created on the first showExplanation call and reused afterwards, so the same instance is
	 * shown each time.
	 */
	public ExplanationDialogFragment explanationDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_introduction, container, false);
		// id tracks the current lookup, so the exception names the first missing view; the lookups
		// run in this fixed order and stop at the first failure.
		int id = R.id.guideline;
		Guideline guideline = view.findViewById(id);
		if (guideline != null) {
			id = R.id.guideline2;
			Guideline guideline2 = view.findViewById(id);
			if (guideline2 != null) {
				id = R.id.introduction_background;
				ImageView background = view.findViewById(id);
				if (background != null) {
					id = R.id.introduction_content;
					ConstraintLayout content = view.findViewById(id);
					if (content != null) {
						id = R.id.introduction_explanation_tv;
						TextView explanation = view.findViewById(id);
						if (explanation != null) {
							id = R.id.introduction_finish_btn;
							Button finishButton = view.findViewById(id);
							if (finishButton != null) {
								id = R.id.introduction_first_arrow_iv;
								ImageView firstArrow = view.findViewById(id);
								if (firstArrow != null) {
									id = R.id.introduction_help;
									ImageView help = view.findViewById(id);
									if (help != null) {
										id = R.id.introduction_logo_header;
										View logoHeader = view.findViewById(id);
										if(logoHeader != null) {
											// The logo header is bound to its own LogosBinding
											// before the remaining lookups continue.
											LogosBinding logoHeaderBinding = LogosBinding.bind(logoHeader);
											id = R.id.introduction_second_arrow_iv;
											ImageView secondArrow = view.findViewById(id);
											if (secondArrow != null) {
												id = R.id.introduction_service_one_tv;
												TextView serviceOne = view.findViewById(id);
												if (serviceOne != null) {
													id = R.id.introduction_service_two_tv;
													TextView serviceTwo = view.findViewById(id);
													if (serviceTwo != null) {
														ConstraintLayout root;
														// Always returns root, since the assignment's result
														// is never null.
														return (binding = new ActionPanelBinding(root = (ConstraintLayout) view, guideline, guideline2, background, content, explanation, finishButton, firstArrow, help, logoHeaderBinding, secondArrow, serviceOne, serviceTwo)) != null ? root : null;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the view references so that code running after the view is destroyed sees null
		// rather than views from a discarded layout.
		binding = null;
	}
	@Override
	public void onResume() {
		super.onResume();
		// The presenter is created once and kept across repeated onResume calls. Click listeners skip it
		// while it is null.
		if (presenter == null) {
			presenter = new IntroductionPresenter(this);
		}
	}

	@Override
	public void showExplanation() {
		if (explanationDialog == null) {
			explanationDialog = new ExplanationDialogFragment();
		}
		Fragment dialog2 = explanationDialog;
		boolean shown = dialog2 != null && dialog2.isAdded();
		// Returns without showing anything while isAdded() is true for the existing dialog.
		if (shown) {
			return;
		}
		DialogFragment dialog = explanationDialog;
		if (dialog != null) {
			// showNow adds the dialog to the child fragment manager and commits at once, with the
			// tag "IntroductionFragment".
			dialog.showNow(getChildFragmentManager(), "IntroductionFragment");
		}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Posted every time the view is created, carrying the host activity and the title string;
		// requireActivity throws if the fragment is not attached.
		org.greenrobot.eventbus.EventBus.getDefault().post(new TitledDialog(requireActivity(), getString(R.string.introduction_fragment_title)));
		ActionPanelBinding actionPanelBinding = binding;
		if (actionPanelBinding != null) {
			TextView title = actionPanelBinding.title;
			if (title != null) {
				// Uses the shared instance: a click here posts an ActivationToken without going
				// through the presenter.
				title.setOnClickListener(HelpClickListener.instance);
			}
		}
		ActionPanelBinding actionPanelBinding2 = binding;
		if (actionPanelBinding2 != null) {
			Button actionButton = actionPanelBinding2.actionButton;
			if (actionButton != null) {
				// The finish and skip listeners read presenter at click time, so clicks that
				// arrive before onResume do nothing.
				actionButton.setOnClickListener(new FinishClickListener(this));
			}
		}
		ActionPanelBinding actionPanelBinding3 = binding;
		if (actionPanelBinding3 != null) {
			ImageView icon = actionPanelBinding3.icon;
			if (icon != null) {
				// A skip click ends in showExplanation, through the presenter's onSkipClicked.
				icon.setOnClickListener(new SkipClickListener(this));
			}
		}
	}

	@Override
	public int getTitleResId() {
		return R.string.introduction_fragment_title;
	}

	@Override
	public String getTitle() {
		// Uses the same string resource as getTitleResId and returns null while the fragment has
		// no context.
		Context context = getContext();
		return context == null ? null : context.getString(R.string.introduction_fragment_title);
	}
}
