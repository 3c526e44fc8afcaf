package f.a.a.a.u.g.cgu;

/**
 * PDF viewer listener bound to the CGU fragment.
 */
public final class CguPdfListener implements e.d.a.a.i.e_2 {

  /**
   * Passed to PdfFragment in CguFragment.T1 and tied to the fragment it was built for.
   */
  public final CguFragment fragment;

  public CguPdfListener(CguFragment fragment) {
    this.fragment = fragment;
  }

}
