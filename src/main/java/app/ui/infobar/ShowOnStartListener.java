/*
 * Listener for the AnimatorSet from SequentialSlideAnimation: at start it shows binding.infoLayout
 * through Views.show when present and makes the bar opaque. At end it makes the bar transparent
 * but leaves the layout shown, and on cancel it removes every listener from the cancelled
 * animator.
 */
package app.ui.infobar;

import android.animation.Animator;
import android.widget.LinearLayout;

import app.ui.binding.InfoRowBinding;

import fr.obrilio.esante.wallet.ui.common.information.InformationBar;
import app.util.Views;

public
final
class ShowOnStartListener implements Animator.AnimatorListener {
    public final InformationBar infoBar;

    public ShowOnStartListener(InformationBar infoBar) {
        this.infoBar = infoBar;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (animator != null) {
            animator.removeAllListeners();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.infoBar.setAlpha(0.0F);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        InfoRowBinding binding = this.infoBar.binding; LinearLayout layout; if (binding != null) { layout = binding.infoLayout; if (layout != null) { Views.show(layout); } }
        this.infoBar.setAlpha(1.0F);
    }

}
