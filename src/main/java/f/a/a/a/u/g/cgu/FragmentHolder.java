package f.a.a.a.u.g.cgu;

/**
 * Holds a reference to the CGU fragment.
 */
public final class FragmentHolder {

  /**
   * Handed to PdfFragment together with pdfListener; it holds no state of its own.
   */
  public final CguFragment fragment;

  public FragmentHolder(CguFragment fragment) {
    this.fragment = fragment;
  }
}
