/*
 * Wraps the ConstraintLayout given as the first constructor argument and exposes it as root.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListRootBinding {
    public ListRootBinding(ConstraintLayout constraintLayout, PdfPreviewBinding pdfPreviewBinding) {
        this.root = constraintLayout;
    }
    public final ConstraintLayout root;
}
