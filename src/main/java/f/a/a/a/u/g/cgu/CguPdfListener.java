package f.a.a.a.u.g.cgu;

import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

/**
 * PDF viewer listener bound to the CGU fragment.
 */
public final class CguPdfListener implements OnPageScrollListener {

  /**
   * Passed to PdfFragment in CguFragment.onResume and tied to the fragment it was built for.
   */
  public final CguFragment fragment;

  public CguPdfListener(CguFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Page scrolling needs no action on the CGU screen.
   */
  @Override
  public void onPageScrolled(int page, float positionOffset) {
  }
}
