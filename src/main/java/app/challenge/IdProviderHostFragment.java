/*
 * Hosts the identity provider web flow as a NavigationFragment whose default tag and every created
 * child are IdentityProviderWebFragment instances, shown in container_identity_provider.
 */
package app.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.base.NavigationFragment;
import app.identity.provider.web.IdentityProviderWebFragment;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class IdProviderHostFragment extends NavigationFragment {
    @Override
    public String getDefaultTag() {
        return "IdProviderWebFragment";
    }

    @Override
    public Fragment createFragment(String tag, Serializable... args) {

        // Both branches build the same fragment type, so neither the tag nor args change the
        // result.
        return (Intrinsics.areEqual(tag, "IdProviderWebFragment")) ? (Fragment) (new IdentityProviderWebFragment()) : (Fragment) (new IdentityProviderWebFragment());
    }

    @Override
    public int getContainerId() {
        return R.id.container_identity_provider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The superclass view is discarded; attachToRoot is false because the fragment framework
        // adds the returned view to its container.
        return inflater.inflate(R.layout.fragment_identity_provider_root, container, false);

    }
}
