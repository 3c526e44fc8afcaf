package app.health.wallet.client.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.base.NavigationFragment;
import app.health.wallet.client.ui.main.home.HomeFragment;

import b.p.c.m_2;

import fr.obrilio.esante.wallet.ciba.R;

import h.v.c.j_2;

import java.io.Serializable;

public final class MainRootFragment extends NavigationFragment {
    @Override 
    public m_2 createFragment(String tag, Serializable... args) {
        j_2.e(tag, "tag");
        j_2.e(args, "args");
        // Both branches create a HomeFragment, so every tag, known or not, yields the home screen.
        // The args are ignored.
        return j_2.a(tag, "HomeFragment") ? new HomeFragment() : new HomeFragment();
    }

    @Override 
    public View D1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        j_2.e(inflater, "inflater");
        // The view returned by the super call is discarded. The root comes from fragment_main_root
        // instead.
        super.D1(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_main_root, container, false);
    }

    @Override 
    public String getDefaultTag() {
        // This is the same string that createFragment compares against.
        return "HomeFragment";
    }

    @Override 
    public int getContainerId() {
        return R.id.container_main;
    }
}
