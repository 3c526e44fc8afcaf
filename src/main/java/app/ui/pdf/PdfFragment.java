/*
 * Inflates fragment_pdf in onCreateView and keeps the binding only while the view exists:
 * onDestroyView sets it back to null, so the owner must read binding between those two calls.
 */
package app.ui.pdf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import app.ui.binding.PdfPreviewBinding;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * Shows one PDF document. The owner loads the document into binding.pdfView once the view exists,
 * with the two listeners it handed in.
 */
public final class PdfFragment extends Fragment {
    public final OnLoadCompleteListener fragmentRef;
    public final OnPageScrollListener pdfListener;
    public PdfPreviewBinding binding;

    public PdfFragment(OnLoadCompleteListener fragmentRef, OnPageScrollListener pdfListener) {
        this.fragmentRef = fragmentRef;
        this.pdfListener = pdfListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PdfPreviewBinding.inflate(inflater.inflate(R.layout.fragment_pdf, container, false));
        return binding.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed views be collected while the fragment itself may
        // live on, for instance on the back stack.
        binding = null;
    }
}
