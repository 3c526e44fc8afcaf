/*
 * Shows the outcome of a challenge as a result screen. onCreateView inflates the layout and fails
 * fast on any missing view. onViewCreated reads an AuthResult stored under "CHALLENGE_STATE" and
 * fills either the success header or the error header, plus an explanation; a non-blank
 * "CHALLENGE_RESULT_WORDING" argument then overrides that explanation. The fragment is registered
 * with the default EventBus from onStart to onStop. Both a DialogListener event and a tap on the
 * finish button hand off to resultCallback, which defaults to EventBusResultCallback. The binding
 * field is shared with FinishClickListener and becomes null once the view is destroyed.
 */
package app.challenge.result;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.auth.model.ChallengeData;
import app.ui.binding.ResultBinding;
import app.ui.binding.TitleBinding;
import app.ui.binding.ItemBinding;
import app.auth.model.UserDataStore;
import app.ui.base.PickerFragment;

import fr.obrilio.esante.wallet.ciba.R;

import java.io.Serializable;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import f.a.a.a.m.dialog.TitledDialog;
import f.a.a.a.m.dialog.DialogListener;
import e.f.a.a.model.AuthResult;
import app.util.Views;

public final class ChallengeResultFragment extends PickerFragment {

    /**
     * Called on a finish tap and on a DialogListener event. A value assigned before onStart is
     * kept; otherwise onStart installs the EventBus-posting default.
     */
    public ResultCallback resultCallback;

    @Override
    public String getTitle() {
        Context ctx = getContext();
        return (ctx != null) ? ctx.getString(TITLE_ID) : null;
    }

    @Override
    public int getTitleResId() {
        return TITLE_ID;
    }

    /**
     * When attached, finishes the hosting activity as a side effect, and returns false in every
     * case.
     */
    @Override
    public boolean allowsBack() {
        FragmentActivity fragment = getActivity();
        if (fragment != null) {
            fragment.finish();
        }
        return false;
    }

    /**
     * Holds the views built in onCreateView. FinishClickListener reads it, and onDestroyView
     * resets it to null, so every reader checks for null first.
     */
    public ResultBinding binding;

    /**
     * The same string resource supplies both getTitle's text and the posted TitledDialog.
     */
    private final static int TITLE_ID = R.string.challenge_result_title;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = layoutinflater.inflate(R.layout.fragment_challenge_result, viewgroup, false);

        // Each required view is looked up inside its own parent header. The first missing one
        // aborts inflation with a NullPointerException naming that resource.
        View errorHeaderView = v.findViewById(R.id.challenge_result_error_header);
        if (errorHeaderView == null) {
            throw missingView(v, R.id.challenge_result_error_header);
        }
        View errorBackground = errorHeaderView.findViewById(R.id.challenge_result_error_background_view);
        if (errorBackground == null) {
            throw missingView(errorHeaderView, R.id.challenge_result_error_background_view);
        }
        View errorDivider = errorHeaderView.findViewById(R.id.challenge_result_error_divider);
        if (errorDivider == null) {
            throw missingView(errorHeaderView, R.id.challenge_result_error_divider);
        }
        TextView errorTitle = (TextView) errorHeaderView.findViewById(R.id.challenge_result_error_title_tv);
        if (errorTitle == null) {
            throw missingView(errorHeaderView, R.id.challenge_result_error_title_tv);
        }
        TitleBinding errorHeader = new TitleBinding((ConstraintLayout) errorHeaderView, errorBackground, errorDivider, errorTitle);

        TextView explanation = (TextView) v.findViewById(R.id.challenge_result_explanation_tv);
        if (explanation == null) {
            throw missingView(v, R.id.challenge_result_explanation_tv);
        }
        Button finishButton = (Button) v.findViewById(R.id.challenge_result_finish_btn);
        if (finishButton == null) {
            throw missingView(v, R.id.challenge_result_finish_btn);
        }
        View successHeaderView = v.findViewById(R.id.challenge_result_success_header);
        if (successHeaderView == null) {
            throw missingView(v, R.id.challenge_result_success_header);
        }
        ImageView successIcon = (ImageView) successHeaderView.findViewById(R.id.challenge_result_success_iv);
        if (successIcon == null) {
            throw missingView(successHeaderView, R.id.challenge_result_success_iv);
        }
        TextView successTitle = (TextView) successHeaderView.findViewById(R.id.challenge_result_success_title_tv);
        if (successTitle == null) {
            throw missingView(successHeaderView, R.id.challenge_result_success_title_tv);
        }
        ItemBinding item = new ItemBinding((ConstraintLayout) successHeaderView, successIcon, successTitle);

        FrameLayout headerContainer = (FrameLayout) v.findViewById(R.id.header_container);
        if (headerContainer == null) {
            throw missingView(v, R.id.header_container);
        }

        // The inflated top-level view is cast to ConstraintLayout, so the layout's root element
        // must be one.
        ConstraintLayout root = (ConstraintLayout) v;
        binding = new ResultBinding(root, errorHeader, explanation, finishButton, item, headerContainer);
        return root;
    }

    /**
     * Returns the exception rather than throwing it, so each caller writes throw and its branch
     * visibly ends there. The message carries the full resource name of id, resolved through the
     * parent's resources.
     */
    private static NullPointerException missingView(View parent, int id) {
        String resourceName = parent.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Guarded so it only unregisters what the matching check in onStart registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone, so later readers see null and skip
        // their view updates.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The default is created lazily and only when no callback was assigned, so an injected one
        // survives.
        if (resultCallback == null) {
            resultCallback = new EventBusResultCallback();
        }

        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Posts the title as a TitledDialog event each time the view is created, before the
        // arguments are read.
        EventBus.getDefault().post(new TitledDialog(getActivity(), getString(TITLE_ID)));

        Bundle bundle = getArguments();
        // A missing bundle, a missing key or a value of another type all yield null. The switch is
        // then skipped and neither header is revealed.
        Serializable serializable = (bundle != null) ? bundle.getSerializable("CHALLENGE_STATE") : null;
        final AuthResult authResult = (serializable instanceof AuthResult) ? (AuthResult) serializable : null;

        if (authResult != null) {
            // Success outcomes reveal the item header with an icon and a label. Failure and expiry
            // outcomes reveal the error header instead. Every listed case also sets the
            // explanation text.
            switch (authResult) {
                case CHALLENGE_SUCCESS: {
                    ChallengeData currentChallenge = UserDataStore.currentChallenge;
                    // If there is no current challenge or no service name, the generic explanation
                    // is used instead of the one formatted with the name.
                    String serviceName = (currentChallenge != null) ? currentChallenge.getServiceName() : null;

                    if (binding != null && binding.item != null && binding.item.rootView != null) {
                        Views.show(binding.item.rootView);
                    }
                    if (binding != null && binding.item != null && binding.item.buttonIconIv != null) {
                        binding.item.buttonIconIv.setBackgroundResource(R.drawable.ic_check_circle);
                    }
                    if (binding != null && binding.item != null && binding.item.buttonLabelTv != null) {
                        binding.item.buttonLabelTv.setText(getString(R.string.challenge_result_success_title));
                    }
                    if (binding != null && binding.explanation != null) {
                        binding.explanation.setText(serviceName != null ? getString(R.string.challenge_result_success_explain, serviceName)
                                                    : getString(R.string.challenge_result_success_explain_common));
                    }
                    break;
                }
                case CHALLENGE_EXPIRED: {
                    if (binding != null && binding.errorHeader != null && binding.errorHeader.rootView != null) {
                        Views.show(binding.errorHeader.rootView);
                    }
                    if (binding != null && binding.errorHeader != null && binding.errorHeader.title != null) {
                        binding.errorHeader.title.setText(getString(R.string.challenge_result_error_title));
                    }
                    if (binding != null && binding.explanation != null) {
                        binding.explanation.setText(getString(R.string.challenge_result_expired_explain));
                    }
                    break;
                }

                case CHALLENGE_FAILED: {
                    if (binding != null && binding.errorHeader != null && binding.errorHeader.rootView != null) {
                        Views.show(binding.errorHeader.rootView);
                    }
                    if (binding != null && binding.errorHeader != null && binding.errorHeader.title != null) {
                        binding.errorHeader.title.setText(getString(R.string.challenge_result_error_title));
                    }
                    if (binding != null && binding.explanation != null) {
                        binding.explanation.setText(getString(R.string.challenge_result_error_explain));
                    }
                    break;
                }

                case REJECT_SUCCESS: {
                    if (binding != null && binding.item != null && binding.item.rootView != null) {
                        Views.show(binding.item.rootView);
                    }
                    if (binding != null && binding.item != null && binding.item.buttonIconIv != null) {
                        binding.item.buttonIconIv.setBackgroundResource(R.drawable.ic_block);
                    }
                    if (binding != null && binding.item != null && binding.item.buttonLabelTv != null) {
                        binding.item.buttonLabelTv.setText(getString(R.string.challenge_result_reject_success_title));
                    }
                    if (binding != null && binding.explanation != null) {
                        binding.explanation.setText(getString(R.string.challenge_result_rejected_explain));
                    }
                    break;
                }

                // Both reject errors share the same header title and differ only in the
                // explanation. REJECT_EXPIRED gets the expired text; REJECT_FAILED gets the
                // generic reject error text.
                case REJECT_FAILED:
                case REJECT_EXPIRED: {
                    if (binding != null && binding.errorHeader != null && binding.errorHeader.rootView != null) {
                        Views.show(binding.errorHeader.rootView);
                    }
                    if (binding != null && binding.errorHeader != null && binding.errorHeader.title != null) {
                        binding.errorHeader.title.setText(getString(R.string.challenge_result_reject_error_title));
                    }
                    if (binding != null && binding.explanation != null) {
                        binding.explanation.setText(getString(authResult == AuthResult.REJECT_EXPIRED ? R.string.challenge_result_reject_expired_explain : R.string.challenge_result_reject_error_explain));
                    }
                    break;
                }
            }
        }

        // Runs after the switch, so a custom wording replaces whatever explanation the result set.
        // A null, empty or whitespace-only value, such as "  ", leaves that explanation in place.
        Bundle args = getArguments();
        if (args != null) {
            String wording = args.getString("CHALLENGE_RESULT_WORDING");
            if (wording != null && !StringsKt.isBlank(wording)) {
                if (binding != null && binding.explanation != null) {
                    binding.explanation.setText(wording);
                }
            }
        }

        if (binding != null && binding.finishButton != null) {
            // A new listener is attached on each view creation. It holds this fragment and reads
            // binding and resultCallback at click time, not now.
            binding.finishButton.setOnClickListener(new FinishClickListener(this));
        }
    }

    /**
     * Delivered on the main thread. It hands off to resultCallback, the same hook the finish
     * button uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSessionResetEvent(DialogListener sessionResetEvent) {
        if (resultCallback != null) {
            resultCallback.onResult();
        }
    }
}
