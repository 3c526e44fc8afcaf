/*
 * Binds a preview layout whose root is a ConstraintLayout holding a PDFView. inflate inflates no
 * layout: it looks up the PDFView in the root it is given. It either returns the binding or throws
 * a NullPointerException carrying the view's resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;

import fr.obrilio.esante.wallet.ciba.R;

public final class PdfPreviewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final PDFView pdfView;

    public PdfPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull PDFView pdfView) {
      this.rootView = rootView;
        this.pdfView = pdfView;
    }

    @NonNull
    public static PdfPreviewBinding inflate(@NonNull View rootView) {
      int id = R.id.preview_pdfv;
      PDFView pdfView = rootView.findViewById(id);
      // The binding is built only when the view is found. The cast still requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      if (pdfView != null) {
        return new PdfPreviewBinding((ConstraintLayout) rootView, pdfView);
      }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
