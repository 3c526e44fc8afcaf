package f.a.a.a.u.g.cgu;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/**
 * Holds a reference to the CGU fragment. It is the PDF view's load listener.
 */
public final class FragmentHolder implements OnLoadCompleteListener {

  /**
   * Handed to PdfFragment together with pdfListener; it holds no state of its own.
   */
  public final CguFragment fragment;

  public FragmentHolder(CguFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The loaded page count needs no action on the CGU screen.
   */
  @Override
  public void loadComplete(int nbPages) {
  }
}
