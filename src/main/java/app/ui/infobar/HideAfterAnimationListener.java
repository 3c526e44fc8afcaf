/*
 * Listener for the slide-up from TranslateYAnimation: it makes the info bar opaque at start and,
 * on end or cancel, sets it transparent and hides binding.infoLayout through Views.hide when the
 * binding and layout exist.
 */
package app.ui.infobar;

import android.animation.Animator;
import android.widget.LinearLayout;

import app.ui.binding.InfoRowBinding;

import fr.obrilio.esante.wallet.ui.common.information.InformationBar;
import app.util.Views;

public final class HideAfterAnimationListener implements Animator.AnimatorListener {
        public final InformationBar infoBar;

        public HideAfterAnimationListener(InformationBar infoBar) {
            this.infoBar = infoBar;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            // A cancel also happens when a newer animation replaces this one; Android then also
            // calls onAnimationEnd, so these steps may run twice before a newer slide's
            // ShowOnStartListener shows the layout again.
            this.infoBar.setAlpha(0.0F); InfoRowBinding binding = this.infoBar.binding; LinearLayout layout; if (binding != null) { layout = binding.infoLayout;
                if (layout != null) { Views.hide(layout); } }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            this.infoBar.setAlpha(0.0F); InfoRowBinding binding = this.infoBar.binding; LinearLayout layout; if (binding != null) { layout = binding.infoLayout;
                if (layout != null) { Views.hide(layout); } }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
            this.infoBar.setAlpha(1.0F);
        }
    }
