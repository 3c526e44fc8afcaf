/*
 * Kotlin one-argument function that receives whether the parent's help sheet should open. When
 * true it picks help text for the page position it was built with, expands the parent
 * HomeFragment's help sheet and writes that text into the sheet's title view. When false it asks
 * the parent to collapse the sheet. Without a HomeFragment parent, neither case does anything.
 */
package app.ui.history.tabs;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.activities.presenter.HomeFragment;
import app.ui.binding.ContentBinding;
import app.ui.binding.HomeBinding;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HelpSheetCallback extends Lambda implements Function1 {

	public final ActivitiesFragment fragment;

	public final int position;

	@Override
	public Object invoke(Object expanded) {
		// Unboxing means a null argument throws NullPointerException here.
		this.invoke((boolean)(Boolean)expanded);
		return Unit.INSTANCE;
	}

	public final void invoke(boolean expanded) {
		TextView contentView = null;
		HomeFragment homeFragment = null;
		if (expanded) {
			Fragment parent = this.fragment.getParentFragment();
			HomeFragment parentHome;
			if (parent instanceof HomeFragment) {
				parentHome = (HomeFragment)parent;
			} else {
				parentHome = null;
			}

			if (parentHome != null) {
				int position = this.position;
				CharSequence helpContent;
				// Position 0 gets the session help, 1 the history help, any other position an
				// empty string; position 2 would show a blank sheet.
				if (position != 0) {
					if (position != 1) {
						helpContent = "";
					} else {
						helpContent = this.fragment.getResources().getText(R.string.history_help_content);
						Intrinsics.checkNotNullExpressionValue(helpContent, "getText(R.string.history_help_content)");
					}
				} else {
					helpContent = this.fragment.getResources().getText(R.string.session_help_content);
					Intrinsics.checkNotNullExpressionValue(helpContent, "getText(R.string.session_help_content)");
				}

				Intrinsics.checkNotNullParameter(helpContent, "content");
				BottomSheetBehavior<View> helpSheetBehavior = parentHome.helpSheetBehavior;
				if (helpSheetBehavior != null) {
					// 3 is BottomSheetBehavior's expanded state; with no behavior set, neither
					// expansion nor text update happens.
					helpSheetBehavior.setState(3);
					HomeBinding homeBinding = parentHome.binding;
					if (homeBinding != null) {
						ContentBinding helpSheet = homeBinding.contentBinding;
						if (helpSheet != null) {
							contentView = helpSheet.titleView;
						}
					}

					// The sheet expands even when the content binding or its title view is
					// missing; only the text update is skipped.
					if (contentView != null) {
						contentView.setText(helpContent);
					}
				}
			}
		} else {
			Fragment parent = this.fragment.getParentFragment();
			if (parent instanceof HomeFragment) {
				homeFragment = (HomeFragment)parent;
			}

			if (homeFragment != null) {
				homeFragment.collapseHelpSheet();
			}
		}

	}

	public HelpSheetCallback(ActivitiesFragment fragment, int position) {
		super(1);
		this.fragment = fragment;
		this.position = position;
	}
}
