/*
 * Hosts the home screen's root container. It inflates fragment_main_root and gives the
 * NavigationFragment base the container id to fill and the tag to start with. When the base class
 * asks createFragment for a tag, every tag, including the default "HomeFragment", yields a new
 * HomeFragment.
 */
package app.health.wallet.client.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.base.NavigationFragment;
import app.ui.activities.presenter.HomeFragment;

import androidx.fragment.app.Fragment;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class MainRootFragment extends NavigationFragment {
    @Override 
    public Fragment createFragment(String tag, Serializable... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        return Intrinsics.areEqual(tag, "HomeFragment") ? new HomeFragment() : new HomeFragment();
    }

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The base class's view is discarded and this layout is returned instead. It is not
        // attached here because attachToRoot is false.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_main_root, container, false);
    }

    @Override 
    public String getDefaultTag() {
        return "HomeFragment";
    }

    @Override 
    public int getContainerId() {
        return R.id.container_main;
    }
}
