/*
 * Holds the views of a barcode scanning screen: the root, the included activation header binding,
 * a corner image, the CompoundBarcodeView, a hint text and a progress bar. Each is stored straight
 * from the constructor arguments.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

public final class ScanBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final HeaderActivationBinding header;

  @NonNull
  public final ImageView cornerImage;

  @NonNull
  public final CompoundBarcodeView barcodeView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Parameters are positional and two are ImageViews, so swapping cornerImage and iconImage would
   * compile and bind the wrong image.
   */
  public ScanBinding(@NonNull ConstraintLayout root, @NonNull HeaderActivationBinding header,
      @NonNull ImageView cornerImage, @NonNull CompoundBarcodeView barcodeView,
      @NonNull TextView hintText, @NonNull ImageView iconImage, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.header = header;
    this.cornerImage = cornerImage;
    this.barcodeView = barcodeView;
    this.hintText = hintText;
    this.progressBar = progressBar;
  }
}
