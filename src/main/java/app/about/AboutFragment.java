/*
 * Hosts the about section as a navigation container: it inflates the about root layout, names
 * R.id.content_about as the container for child screens and "AboutMainFragment" as the default
 * tag, and builds a new AboutMainFragment for any requested tag.
 */
package app.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.about.view.AboutMainFragment;
import app.ui.base.NavigationFragment;

import fr.obrilio.esante.wallet.ciba.R;

import java.io.Serializable;

public final class AboutFragment extends NavigationFragment {

    /**
     * Creates a fragment identified by the corresponding tag.
     *
     * @param tag  The tag providing the requested fragment.
     * @param args Available arguments for fragment instantiation.
     */
    @NonNull
    @Override
    public Fragment createFragment(@NonNull String tag, Serializable... args) {
        // Any tag, known or not, yields a fresh AboutMainFragment, so unknown tags fall back to
        // the main about screen.
        if ("AboutMainFragment".equals(tag)) {
            return new AboutMainFragment();
        } else {
            return new AboutMainFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // NavigationFragment's own onCreateView still runs, but the view it returns is dropped and
        // the about root layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.about_root_fragment, container, false);
    }

    @Override
    public String getDefaultTag() {
        return "AboutMainFragment";
    }

    @Override
    public int getContainerId() {
        return R.id.content_about;
    }
}
