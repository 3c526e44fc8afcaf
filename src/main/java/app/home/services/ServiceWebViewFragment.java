/*
 * Shows a web page in a dialog whose only view is a WebView built in code. newInstance puts the
 * address in the fragment's arguments under URL_KEY, and onCreateView reads it back and loads it.
 */
package app.home.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog that shows a service provider's page; ServicesFragment opens it when a logo is tapped.
 */
public final class ServiceWebViewFragment extends DialogFragment {

    private static final String URL_KEY = "url";

    public static ServiceWebViewFragment newInstance(String url) {
        ServiceWebViewFragment fragment = new ServiceWebViewFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // fragment must come from newInstance.
        webView.loadUrl(requireArguments().getString(URL_KEY));
        return webView;
    }
}
