/*
 * Shows a message in the home screen's information bar. It resolves the string resource and sets
 * it on the bar's text view. It then passes the bar's content layout, the bar's measured width and
 * a SequentialSlideAnimation on the bar to Views.measureHeight. Nothing happens if the fragment's
 * binding or its information bar is null.
 */
package app.ui.activities.presenter;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.HomeBinding;
import app.ui.binding.InfoRowBinding;
import app.ui.infobar.SequentialSlideAnimation;

import fr.obrilio.esante.wallet.ui.common.information.InformationBar;

import kotlin.jvm.internal.Intrinsics;
import app.util.Views;

public final class ShowInfoBarRunnable implements Runnable {
    public final HomeFragment fragment;
    /**
     * String resource id of the message. It is resolved only when run executes, so the fragment
     * must still be attached then; otherwise getResources throws IllegalStateException.
     */
    public final int resId;

    public ShowInfoBarRunnable(HomeFragment homeFragment, int resId) {
        this.fragment = homeFragment;
        this.resId = resId;
    }

    @Override
    public final void run() {
        InformationBar informationBar;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        HomeBinding homeBinding = this.fragment.binding;
        // A null binding or a null bar makes the whole run a no-op.
        if (!(homeBinding == null || (informationBar = homeBinding.rootInformationBar) == null)) {
            HomeFragment homeFragment = this.fragment;
            int i2 = this.resId;
            String string = homeFragment.getResources().getString(i2);
            Intrinsics.checkNotNullExpressionValue(string, "getString(resId)");
            Intrinsics.checkNotNullParameter(string, "informationText");
            InfoRowBinding infoRowBinding = informationBar.binding;
            // The bar's own binding may be null. The text update and the animation are each
            // skipped independently when their view is missing.
            TextView textView = infoRowBinding != null ? infoRowBinding.infoText : null;
            if (textView != null) {
                textView.setText(string);
            }
            InfoRowBinding infoRowBinding2 = informationBar.binding;
            LinearLayout linearLayout = infoRowBinding2 != null ? infoRowBinding2.infoLayout : null;
            if (linearLayout != null) {
                // getMeasuredWidth is the width from the bar's last measure pass, and it is 0
                // before the bar has been measured.
                Views.measureHeight(linearLayout, informationBar.getMeasuredWidth(), new SequentialSlideAnimation(informationBar, 1000L, 1000L, 1000L));
            }
        }
    }
}
