package f.a.a.a.u.g.cgu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import app.ui.binding.CguBinding;
import app.ui.binding.PdfPreviewBinding;
import f.a.a.a.m.dialog.DialogState;
import f.a.a.wallet.prefs.PreferencesStore;
import app.ui.base.PickerFragment;
import app.ui.pdf.PdfFragment;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.common.cgu.CguActivity;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import java.util.Arrays;
import java.util.Objects;
import app.util.Views;
import kotlin.LazyKt;

/**
 * CGU Acceptance fragment.
 */
public final class CguFragment extends PickerFragment implements CguView {

  /**
   * Returned by getPreference when no CGU hash has been stored yet.
   */
  private static final int PREFS_CGU_KEY_HASH_DEFAULT = -1;

  /**
   * Must match the literal key written by AcceptClickListener.
   */
  private static final String PREFS_CGU_KEY_HASH = "cgu.hash";

  private static final String TAG = "CguFragment";

  /**
   * Preference store to remember CGU hash that was accepted.
   */
  public final Lazy<PreferencesStore> prefs =
      LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new PrefsProvider(this, null, null));

  /**
   * Built once per fragment and reused by every PdfFragment that onResume creates.
   */
  public final OnPageScrollListener pdfListener = new CguPdfListener(this);

  /**
   * Holder passed to the PDF fragment.
   */
  public final FragmentHolder fragmentRef = new FragmentHolder(this);

  /**
   * CGU Fragment's layout binding.
   */
  public CguBinding binding;

  /**
   * Current CGU presenter.
   */
  public CguPresenterContract presenter;

  /**
   * True if CGU data are loaded.
   */
  public boolean cguLoaded;

  /**
   * Contains PDF data to display.
   */
  public byte[] cguBytes;

  /**
   * Pdf fragment to display CGU.
   */
  public PdfFragment pdfFragment;
  public int index;

  /**
   * Fragment's view creation.
   *
   * @param inflater layout inflater.
   * @param container layout container.
   * @param savedInstanceState saved state data.
   * @return created view.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.binding =
        CguBinding.bind(
            inflater.inflate(R.layout.fragment_cgu, container, false));
    // If binding is null, the fragment has no view.
    return binding == null ? null : binding.rootView;
  }

  /**
   * After view creation and inflating, set up click listeners.
   *
   * @param view fragment view.
   * @param savedInstanceState saved data.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Each listener is attached only when its view exists in the binding.
    if (binding != null && binding.cguHeader != null && binding.cguHeader.backButton != null) {
      binding.cguHeader.backButton.setOnClickListener(new BackClickListener(this));
    }
    if (binding != null && binding.cguAcceptBtn != null) {
      binding.cguAcceptBtn.setOnClickListener(new AcceptClickListener(this));
    }
  }

  /**
   * Sets up the header and the PDF fragment, and loads the CGU if not loaded yet.
   */
  @Override
  public void onResume() {
    super.onResume();
    // Created once and kept across later onResume calls.
    if (presenter == null) {
      presenter = new CguPresenter(this, getContext());
    }
    if (binding != null && binding.cguHeader != null && binding.cguHeader.titleView != null) {
      binding.cguHeader.titleView.setText(R.string.cgu_header_title);
    }
    // One PdfFragment per screen: it is built on the first onResume and kept on later ones.
    if (pdfFragment == null) {
    pdfFragment = new PdfFragment(fragmentRef,  pdfListener);

    FragmentActivity activity = requireActivity();
    FragmentManager fragmentManager = null;
    if (activity != null) {
      fragmentManager = activity.getSupportFragmentManager();
    }
    FragmentTransaction transaction = null;
    if (fragmentManager != null) {
      transaction = fragmentManager.beginTransaction();
    }
    Activity mainActivity = requireActivity();
    // The transaction is committed only if the activity has a cgu_container view and a fragment
    // manager was found.
    if (mainActivity != null && mainActivity.findViewById(R.id.cgu_container) != null) {
      if (transaction != null) {
        transaction.add(R.id.cgu_container, pdfFragment, "CguFragment");
        transaction.commit();
      }
    }
    }
    updateLogoVisibility();
    // test if already loaded
    if (!cguLoaded) {
      // Turned off again by setLoading(false) in onCguLoaded or onCguError.
      setLoading(true);
      if (presenter != null) {
        presenter.loadCgu();
      }
    }
  }

  /**
   * Updates the header back button visibility depending on the host activity.
   */
  public final void updateLogoVisibility() {
    Activity activity = requireActivity();
    // The back button is treated differently inside CguActivity; allowsBack uses the same test.
    if (activity instanceof CguActivity) {
      if (binding != null && binding.cguHeader != null && binding.cguHeader.backButton != null) {
        Views.hide(binding.cguHeader.backButton);
      }
    } else {
      if (binding != null && binding.cguHeader != null && binding.cguHeader.backButton != null) {
        Views.show(binding.cguHeader.backButton);
      }
    }
  }

  /**
   * Posts the loading dialog state.
   *
   * @param loading true to show the loading state.
   */
  public void setLoading(boolean loading) {
    // requireActivity() is passed as is and may be null.
    org.greenrobot.eventbus.EventBus.getDefault().post(new DialogState(requireActivity(), loading));
  }

  /**
   * When CGU is loaded, place content in PDF view.
   *
   * @param cguBytes PDF CGU data
   */
  @Override
  public void onCguLoaded(byte[] cguBytes) {
    Log.i(TAG, "on CGU loaded");
    cguLoaded = true;
    this.cguBytes = cguBytes;

    // The stored value must be a Number, or the cast throws ClassCastException. It is -1 when
    // nothing has been stored.
    Object o = prefs.getValue().getPreference(PREFS_CGU_KEY_HASH, PREFS_CGU_KEY_HASH_DEFAULT);
    int oldCguHash = ((Number) o).intValue();
    int cguHash = Arrays.hashCode(cguBytes);

    updateLogoVisibility();
    if (pdfFragment != null) {
      // Configure the PDF viewer of the PDF fragment and load the document.
      if (cguBytes.length != 0) {
        PdfPreviewBinding pdfBinding = pdfFragment.binding;
        if (pdfBinding != null) {
          PDFView pdfView = pdfBinding.pdfView;
          if (pdfView != null) {
            // The document is loaded once the view has a size. The other settings keep the
            // configurator's defaults.
            pdfView.fromBytes(cguBytes)
                .onLoad(pdfFragment.fragmentRef)
                .onPageScroll(pdfFragment.pdfListener)
                .spacing(5)
                .load();
          }
        }
      }
    }
    // Runs whether or not the PDF setup happened, so a successful load never leaves the loading
    // state on.
    setLoading(false);
  }

  /**
   * If CGU fail to load, display error text.
   */
  @Override
  public void onCguError() {
    Log.e(TAG, "on CGU error");
    cguLoaded = false;
    // getContext() supplies the context for the toast.
    Toast.makeText(getContext(), R.string.cgu_error, Toast.LENGTH_SHORT).show();
    setLoading(false);
  }

  /**
   * Activation generic fragment getters for title and back management.
   */
  @Override
  public int getTitleResId() {
    return R.string.cgu_fragment_title;
  }

  @Override
  public String getTitle() {
    Context context = getContext();
    // Returns null while no context is available.
    return (context == null) ? null : context.getString(R.string.cgu_fragment_title);
  }

  @Override
  public boolean allowsBack() {
    Log.i(TAG, "press back");
    // Back navigation is refused only when the host is a CguActivity.
    return !(requireActivity() instanceof CguActivity);
  }
}
