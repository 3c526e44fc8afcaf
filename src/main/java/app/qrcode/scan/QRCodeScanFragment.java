/*
 * Drives the camera step of activation: it builds the scan screen, asks for camera permission,
 * decodes one QR code at a time and hands its text to a presenter that checks it. Decoding uses
 * decodeSingle with this fragment as callback. barcodeResult pauses the camera and forwards the
 * text. The presenter calls back through scheduleScanRestart, setProgressVisible and showToast,
 * and the restart paths run resumeScanRunnable on a main-thread handler. The binding is shared by
 * every callback and is nulled in onDestroyView, so each use checks it first.
 */
package app.qrcode.scan;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import animation.AnimationController;
import animation.AnimationListener;
import animation.AnimationsManager;

import f.a.a.a.m.dialog.TitledDialog;

import app.ciba.activation.ActivationView;
import app.ciba.activation.BaseConfirmDialogFragment;

import f.a.a.wallet.prefs.PreferencesStore;

import app.ui.binding.HeaderActivationBinding;
import app.ui.binding.ScanBinding;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.activation.common.HeaderActivation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import app.util.Texts;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import f.a.a.a.text.AnnotatedText;

public final class QRCodeScanFragment extends BaseConfirmDialogFragment
        implements QRCodeScanScreen, BarcodeCallback, AnimationListener {

    /**
     * Created in onResume rather than at construction because it needs a Context; it stays null
     * while the fragment has none.
     */
    public QRCodeScanView presenter;
    /**
     * Hidden in onResume as soon as the camera permission is found granted.
     */
    public androidx.appcompat.app.AlertDialog permissionDialog;
    /**
     * Set in onViewCreated; requestCameraPermission needs it set before it is called.
     */
    public ActivityResultLauncher<String> permissionLauncher;
    public ActivityResultLauncher<Intent> intentLauncher;
    public ScanBinding binding;
    /**
     * Resolved from Koin on the first getValue through ScanManagerProvider; the synchronized mode
     * gives concurrent first reads the same instance.
     */
    public final Lazy preferences = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            new ScanManagerProvider(this, null, null));
    /**
     * Bound to the main looper, so delayed scan restarts run on the UI thread, where the barcode
     * view may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Restarts scanning after a result or an error: it resumes the camera, asks for one more
     * decode with this fragment as callback, then hides the progress bar. onPause removes pending
     * posts of it.
     */
    public final Runnable resumeScanRunnable = () -> {
        ScanBinding scanBinding = binding;
        if (scanBinding != null && scanBinding.barcodeView != null) {
            scanBinding.barcodeView.resume();
            scanBinding.barcodeView.decodeSingle(this);
        }
        setProgressVisible(false);
    };
    /**
     * Returned by getMessageTitleResId.
     */
    public final int newEmailStringRes;

    public QRCodeScanFragment() {
        newEmailStringRes = R.string.qrcode_new_email;
    }

    @Override
    public ActivationView getPresenter() {
        return presenter;
    }

    public final void requestCameraPermission() {
        // Records that the camera question has been asked; launch returns before the user answers,
        // so this is written without waiting for the result.
        permissionLauncher.launch(Manifest.permission.CAMERA, null);
        ((PreferencesStore) preferences.getValue()).putPreference("PERMISSION_NOT_ASKED", Boolean.FALSE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each lookup below sets missingId first, so falling out of the nesting names the first
        // view not found. For example, a layout without qrcode_scan_logo ends with "Missing
        // required view with ID: " plus that resource's full name.
        View view = inflater.inflate(R.layout.fragment_qrcode_scan, container, false);
        int missingId = R.id.header_activation;
        View headerView = view.findViewById(R.id.header_activation);
        if (headerView != null) {
            HeaderActivationBinding header = HeaderActivationBinding.bind(headerView);
            missingId = R.id.qrcode_scan_animation_iv;
            ImageView animationView = (ImageView) view.findViewById(R.id.qrcode_scan_animation_iv);
            if (animationView != null) {
                missingId = R.id.qrcode_scan_barcode_scanner;
                CompoundBarcodeView barcodeView = (CompoundBarcodeView) view.findViewById(R.id.qrcode_scan_barcode_scanner);
                if (barcodeView != null) {
                    missingId = R.id.qrcode_scan_explanation;
                    TextView explanationView = (TextView) view.findViewById(R.id.qrcode_scan_explanation);
                    if (explanationView != null) {
                        missingId = R.id.qrcode_scan_logo;
                        ImageView logoView = (ImageView) view.findViewById(R.id.qrcode_scan_logo);
                        if (logoView != null) {
                            missingId = R.id.qrcode_scan_progressBar;
                            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.qrcode_scan_progressBar);
                            if (progressBar != null) {
                                // The inflated root must itself be a ConstraintLayout, or this
                                // cast fails.
                                ConstraintLayout root = (ConstraintLayout) view;
                                binding = new ScanBinding(root, header, animationView, barcodeView, explanationView,
                                        logoView, progressBar);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases every controller the shared manager holds, not only this fragment's, then
        // empties the map.
        AnimationsManager manager = AnimationsManager.getInstance();
        Map animations = manager.animations;
        ArrayList<Unit> results = new ArrayList<>(animations.size());
        for (Map.Entry entry : (Set<Map.Entry>) animations.entrySet()) {
            ((AnimationController) entry.getValue()).release();
            results.add(Unit.INSTANCE);
        }
        manager.animations.clear();
        // Nulling the binding lets the view tree be collected; posted runnables and callbacks
        // check for null because they can run after this point.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any pending restart so the camera is not resumed while the fragment is paused.
        handler.removeCallbacks(resumeScanRunnable);
        ScanBinding scanBinding = this.binding;
        if (scanBinding != null) {
            DecoratedBarcodeView barcodeView = scanBinding.barcodeView;
            if (barcodeView != null) {
                barcodeView.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Built once per fragment instance; if getContext is null the presenter stays null, and
        // scan results are not forwarded until a later resume creates it.
        if (presenter == null) {
            Context context = getContext();
            // 508 makes the presenter build every dependency with its default
            presenter = context == null ? null
                    : new QRCodeScanPresenter(this, context, null, null, null, null, null, null, null, 508);
        }
        // Without the permission, the camera stays paused here and no animation is prepared.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            Dialog dialog = permissionDialog;
            if (dialog != null) {
                dialog.hide();
            }
            ScanBinding scanBinding = this.binding;
            if (scanBinding != null) {
                DecoratedBarcodeView barcodeView = scanBinding.barcodeView;
                if (barcodeView != null) {
                    barcodeView.resume();
                }
            }
            // Passes this fragment as the AnimationListener under the tag "QRCodeScanFragment";
            // loadAnimation builds the same frames whatever tag it gets.
            AnimationsManager.getInstance().prepareAnimation("QRCodeScanFragment", this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Checked exceptions below are rethrown unchanged through sneakyThrow.
        try {
            super.onViewCreated(view, savedInstanceState);
            FragmentActivity activity = getActivity();
            // Publishes the screen title on the default EventBus for whichever subscriber displays
            // it.
            EventBus.getDefault().post(new TitledDialog(activity, getString(getTitleResId())));

            ScanBinding scanBinding = this.binding;
            ViewfinderView viewFinder;
            if (scanBinding != null && scanBinding.barcodeView != null) {
                viewFinder = scanBinding.barcodeView.getViewFinder();
            } else {
                viewFinder = null;
            }
            if (viewFinder != null) {
                // Hides the moving laser line that is drawn over the camera preview.
                viewFinder.setLaserVisibility(false);
            }

            CameraSettings cameraSettings = new CameraSettings();
            // Continuous autofocus keeps refocusing as the code moves closer, instead of focusing
            // once.
            cameraSettings.setFocusMode(CameraSettings.FocusMode.CONTINUOUS);
            scanBinding = this.binding;
            BarcodeView barcodeView;
            if (scanBinding != null && scanBinding.barcodeView != null) {
                barcodeView = scanBinding.barcodeView.getBarcodeView();
            } else {
                barcodeView = null;
            }
            if (barcodeView != null) {
                barcodeView.setCameraSettings(cameraSettings);
            }

            scanBinding = this.binding;
            if (scanBinding != null) {
                DecoratedBarcodeView decoratedBarcodeView = scanBinding.barcodeView;
                if (decoratedBarcodeView != null) {
                    // decodeSingle reports at most one barcode to barcodeResult and then stops
                    // decoding; resumeScanRunnable calls it again for the next attempt.
                    decoratedBarcodeView.decodeSingle(this);
                }
            }

            boolean hasPresenter = presenter != null;
            scanBinding = this.binding;
            HeaderActivation header;
            if (scanBinding != null && scanBinding.header != null) {
                header = scanBinding.header.rootView;
            } else {
                header = null;
            }
            if (header != null) {
                // On first creation, onResume has not run yet, so presenter is still null and
                // hasPresenter is false. It is true only when the view is recreated for an
                // existing fragment.
                HeaderActivation.animateStepOne$default(header, hasPresenter, false, 2);
            }
            if (header != null) {
                header.setTitle(getString(R.string.qrcode_scan_fragment_title));
            }
            if (header != null) {
                header.setSubtitle(getString(R.string.header_activation_subtitle_step1));
            }
            if (header != null) {
                header.setBackButtonVisible(true);
            }

            scanBinding = this.binding;
            if (scanBinding != null) {
                HeaderActivationBinding headerBinding = scanBinding.header;
                if (headerBinding != null) {
                    ImageButton backButton = headerBinding.activationBack;
                    if (backButton != null) {
                        backButton.setOnClickListener(v -> {
                            FragmentActivity currentActivity = getActivity();
                            if (currentActivity != null) {
                                // Back leaves this screen by popping the activity's fragment back
                                // stack.
                                currentActivity.getSupportFragmentManager().popBackStack();
                            }
                        });
                    }
                }
            }

            scanBinding = this.binding;
            TextView hintText = scanBinding == null ? null : scanBinding.hintText;
            if (hintText != null) {
                SpannableString text = null;
                Context context = getContext();
                if (context != null) {
                    Context textContext = getContext();
                    CharSequence explanation = textContext == null ? null
                            : textContext.getText(R.string.qrcode_explanation);
                    SpannedString spanned = explanation instanceof SpannedString ? (SpannedString) explanation : null;
                    if (spanned != null) {
                        // The explanation resource must come back as a SpannedString; the map
                        // binds the key "url" to the portal host before spans are applied. If the
                        // resource is plain text, text stays null and the hint is cleared.
                        text = AnnotatedText.applyAnnotationSpans(context, AnnotatedText.replaceAnnotations(new SpannableString(spanned),
                                MapsKt.mapOf(new Pair<>("url", "qr-portal.example"))));
                    }
                }
                hintText.setText(text);
            }

            // Launchers must be registered before the fragment is started, and onViewCreated runs
            // before onStart. A refused camera shows the warning dialog; back from the settings
            // screen the camera is asked for again.
            permissionLauncher = registerForActivityResult(new RequestPermission(),
                    new CameraPermissionCallback(this));
            intentLauncher = registerForActivityResult(new StartActivityForResult(),
                    new ActivityResultHandler(this));
            // Asked at every view creation; onResume then starts the camera only if the permission
            // is already granted.
            requestCameraPermission();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onRefresh() {
        ScanBinding scanBinding = this.binding;
        ViewGroup stepperContainer;
        if (scanBinding != null && scanBinding.header != null) {
            stepperContainer = scanBinding.header.activationStepperCl;
        } else {
            stepperContainer = null;
        }
        if (stepperContainer != null) {
            // Formats common_label_stepper with the inherited retryCount and maxRetries and sets
            // it as the stepper's description for screen readers.
            String description = getString(R.string.common_label_stepper, retryCount, maxRetries);
            stepperContainer.setContentDescription(Texts.forAccessibility(description));
        }
    }

    @Override
    public void showToast(int message) {
        // The toast is posted to the UI thread, and the restart goes through the handler with no
        // delay, so scanning resumes right after it.
        requireActivity().runOnUiThread(
                () -> Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show());
        handler.postDelayed(resumeScanRunnable, 0L);
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // A result without text only shows a toast, and the presenter is not called.
        if ((result == null ? null : result.getText()) == null) {
            Toast.makeText(getContext(), getString(R.string.qrcode_no_result), Toast.LENGTH_LONG).show();
        } else {
            ScanBinding scanBinding = this.binding;
            if (scanBinding != null) {
                DecoratedBarcodeView barcodeView = scanBinding.barcodeView;
                if (barcodeView != null) {
                    // Pausing first keeps the camera idle while the presenter checks the code; its
                    // error paths restart scanning through scheduleScanRestart.
                    barcodeView.pause();
                }
            }
            ActivationView activationView = presenter;
            if (activationView != null) {
                activationView.onQrCodeScanned(result.getText());
            }
        }
    }

    @Override
    public AnimationDrawable loadAnimation(String tag) {
        AnimationDrawable frames = new AnimationDrawable();
        FragmentActivity activity = requireActivity();
        // Builds 47 frames named animation_qrcode0001 to animation_qrcode0047; Locale.ROOT keeps
        // the digits ASCII in any device locale. With 46 frames at 30 ms and the last at 1030 ms,
        // one play lasts 2410 ms.
        for (int i = 1; i < 48; i++) {
            String fileName = String.format(Locale.ROOT, "%04d", i);
            int resId = getResources().getIdentifier("animation_qrcode" + fileName, "drawable",
                    requireActivity().getPackageName());
            // The last frame stays on screen longer
            int delay = i < 47 ? 30 : 1030;
            Drawable frame = ContextCompat.getDrawable(activity, resId);
            // A frame whose drawable cannot be loaded is left out, which shortens the animation.
            if (frame != null) {
                frames.addFrame(frame, delay);
            }
        }
        // Plays once and stops on the last frame instead of looping.
        frames.setOneShot(true);
        return frames;
    }

    @Override
    public void scheduleScanRestart(long delayMillis) {
        // The presenter calls this with 2000 ms after an error dialog; the restart runs on the
        // main thread.
        handler.postDelayed(resumeScanRunnable, delayMillis);
    }

    @Override
    public void releaseAnimation(String tag) {
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Posted to the UI thread so the presenter can call it from any thread; the binding is
        // read only when the post runs, by which time the view may be destroyed.
        requireActivity().runOnUiThread(() -> {
            ScanBinding scanBinding = binding;
            if (scanBinding != null && scanBinding.progressBar != null) {
                scanBinding.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }

    @Override
    public void onAnimationReady(String tag) {
        // The frames are set in the corner image and played there.
        requireActivity().runOnUiThread(new AnimationStartRunnable(this, tag));
    }

    @Override
    public void removeAnimation(String tag) {
        // Empties and hides the corner image; the binding is re-read on the UI thread because the
        // view may be gone by then.
        requireActivity().runOnUiThread(() -> {
            ScanBinding scanBinding = binding;
            ImageView imageView = scanBinding == null ? null : scanBinding.cornerImage;
            if (imageView != null) {
                imageView.setImageDrawable(null);
                imageView.setBackground(null);
                imageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public String getTitle() {
        Context context = getContext();
        // Null while the fragment has no Context; getTitleResId gives the same text as a resource
        // id.
        return context == null ? null : context.getString(R.string.qrcode_scan_fragment_title);
    }

    @Override
    public int getTitleResId() {
        return R.string.qrcode_scan_fragment_title;
    }

    @Override
    public int getMessageTitleResId() {
        return newEmailStringRes;
    }

    // Rethrows checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
