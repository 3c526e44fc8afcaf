/*
 * Shows the multi-factor screen, made of a list of codes from the current challenge, a header
 * naming the service and a quit button. onCreateView binds the layout, and onViewCreated wires the
 * list and five observers on MultiFactorViewModel before it publishes the challenge codes. A
 * tapped code comes back through submitCode, which sends it to MultiFactorService with the key
 * store loaded for the session key, and ChallengeVerifyCallback takes the reply. Results and
 * progress leave through EventBus posts, and errors go to the hosting BaseActivity's error dialog.
 */
package app.ui.challenge.multifactor;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.service.ServiceFactory;
import f.a.a.a.t.e.mfa.MultiFactorVerifyData;
import app.ui.binding.HeaderAuthenticationBinding;
import app.ui.binding.ListScreenBinding;
import app.auth.model.ChallengeData;
import app.auth.model.UserDataStore;
import f.a.a.a.m.challenge.ChallengeResult;
import f.a.a.a.m.dialog.DialogState;
import app.ui.base.BaseActivity;
import app.ui.base.PickerFragment;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.authentication.multifactor.MultiFactorService;
import fr.obrilio.esante.wallet.ui.challenge.header.HeaderAuthentication;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

import e.f.a.a.model.AuthResult;
import e.f.a.keystore.UserInfo;
import app.device.fingerprint.FileUserInfoStore;

import java.security.KeyStore;
import java.util.ArrayList;
import app.util.AuthModes;
import kotlin.LazyKt;

/**
 * A {@link PickerFragment} which implements {@link MultiFactorContract}.
 */
public final class MultiFactorFragment extends PickerFragment implements MultiFactorContract {
    /**
     * Non-null only between onCreateView and onDestroyView; the uses here check for null, so
     * callbacks after the view is gone do nothing.
     */
    public ListScreenBinding binding;
    /**
     * Resolves MultiFactorViewModel on the first getViewModel call; NONE mode takes no lock, so it
     * relies on being read from a single thread.
     */
    public final Lazy viewModelDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_factor, container, false);
        // Binds the inflated layout; the id of the first missing view is reported.
        int id = R.id.code_association_background_iv;
        // For example, if the heading text view is found but multi_factor_monitor_iv is not, id
        // already holds the monitor id when control falls out of the nesting.
        ImageView backgroundView = (ImageView) view.findViewById(R.id.code_association_background_iv);
        if (backgroundView != null) {
            id = R.id.multi_factor_code_list_rv;
            RecyclerView codeList = (RecyclerView) view.findViewById(R.id.multi_factor_code_list_rv);
            if (codeList != null) {
                id = R.id.multi_factor_header;
                View headerView = view.findViewById(R.id.multi_factor_header);
                if (headerView != null) {
                    HeaderAuthenticationBinding header = HeaderAuthenticationBinding.bind(headerView);
                    id = R.id.multi_factor_header_container_fl;
                    FrameLayout headerContainer = (FrameLayout) view.findViewById(R.id.multi_factor_header_container_fl);
                    if (headerContainer != null) {
                        id = R.id.multi_factor_heading_content_tv;
                        TextView headingContent = (TextView) view.findViewById(R.id.multi_factor_heading_content_tv);
                        if (headingContent != null) {
                            id = R.id.multi_factor_monitor_iv;
                            ImageView monitorView = (ImageView) view.findViewById(R.id.multi_factor_monitor_iv);
                            if (monitorView != null) {
                                id = R.id.multi_factor_quit_btn;
                                Button quitButton = (Button) view.findViewById(R.id.multi_factor_quit_btn);
                                if (quitButton != null) {
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    binding = new ListScreenBinding(root, backgroundView, codeList, header,
                                            headerContainer, headingContent, monitorView, quitButton);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message names the resource of the
        // missing view rather than its numeric id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets later callbacks see null and skip their work instead of
        // reaching detached views.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ListScreenBinding headerBinding = binding;
        if (headerBinding != null) {
            HeaderAuthenticationBinding toolbar = headerBinding.toolbar;
            if (toolbar != null) {
                HeaderAuthentication header = toolbar.rootView;
                if (header != null) {
                    // The subtitle falls back to the unknown-service string when there is no
                    // current challenge or it has no service name.
                    ChallengeData challenge = UserDataStore.currentChallenge;
                    String serviceName;
                    if (challenge == null) {
                        serviceName = null;
                    } else {
                        serviceName = challenge.getServiceName();
                    }
                    if (serviceName == null) {
                        serviceName = getString(R.string.header_subsauth_unknown_service);
                    }
                    String subtitle = getString(R.string.header_subsauth_subtitle, serviceName);
                    header.setSubtitle(subtitle);
                }
            }
        }
        ListScreenBinding buttonBinding = binding;
        if (buttonBinding != null) {
            Button retryButton = buttonBinding.retryButton;
            if (retryButton != null) {
                // Clicking calls MultiFactorViewModel.quit through QuitClickListener, the same
                // path the back action takes.
                retryButton.setOnClickListener(new QuitClickListener(this));
            }
        }
        ListScreenBinding layoutBinding = binding;
        RecyclerView layoutList;
        if (layoutBinding == null) {
            layoutList = null;
        } else {
            layoutList = layoutBinding.itemList;
        }
        if (layoutList != null) {
            layoutList.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        }
        ListScreenBinding adapterBinding = binding;
        RecyclerView adapterList;
        if (adapterBinding == null) {
            adapterList = null;
        } else {
            adapterList = adapterBinding.itemList;
        }
        if (adapterList != null) {
            // CodesObserver only fills a CodeAdapter it finds on this list, so this empty adapter
            // has to be in place when codes are delivered.
            adapterList.setAdapter(new CodeAdapter(new ArrayList<>(), this));
        }
        // These observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and do not pile up when a new view is created.
        getViewModel().codes.observe(getViewLifecycleOwner(), new CodesObserver(this));
        getViewModel().result.observe(getViewLifecycleOwner(), new ResultObserver(this));
        getViewModel().loading.observe(getViewLifecycleOwner(), new ProgressObserver(this));
        getViewModel().verified.observe(getViewLifecycleOwner(), new CodeVerifiedObserver(this));
        getViewModel().message.observe(getViewLifecycleOwner(), new MessageObserver(this));
        // Publishing the codes last triggers CodesObserver; with no current challenge the value is
        // null and the list stays empty.
        ChallengeData challenge = UserDataStore.currentChallenge;
        getViewModel().codes.setValue(challenge != null ? challenge.getCodes() : null);
    }

    @Override
    public void submitCode(String code) {
        MultiFactorViewModel viewModel = getViewModel();
        Bundle arguments = getArguments();
        String sessionKey;
        if (arguments == null) {
            sessionKey = null;
        } else {
            sessionKey = arguments.getString("s.c.k");
        }
        // With no session key under "s.c.k" in the arguments, the tap is ignored.
        if (sessionKey != null) {
            viewModel.loading.setValue(Boolean.TRUE);
            ChallengeData challenge = UserDataStore.currentChallenge;
            if (challenge != null) {
                // Loads the stored user info for this session key; when there is none, the service
                // is built with a null key store.
                UserInfo entry = ((FileUserInfoStore) viewModel.keyStoreFactory.getValue())
                        .loadUserInfo((Context) viewModel.context.getValue(), sessionKey);
                KeyStore keyStore = entry != null ? entry.loadKeyStore() : null;
                // The request carries the challenge's auth mode as its body, plus the tapped code
                // and the notification id, which is an empty string when the challenge has none.
                // The call is asynchronous, and its reply goes to ChallengeVerifyCallback.
                String notificationId;
                ((MultiFactorService) ServiceFactory.MultiFactorServiceFactory.INSTANCE.create(
                        (Context) viewModel.context.getValue(), keyStore, null))
                        .verify(AuthModes.toRequestBody(challenge.getModeAuth()), new MultiFactorVerifyData(code,
                                (notificationId = challenge.getNotificationId()) == null ? "" : notificationId))
                        .enqueue(new ChallengeVerifyCallback(viewModel));
            }
        }
    }

    public MultiFactorFragment() {
        // The owner params and the lazy resolver are built here, but nothing is resolved until
        // getViewModel is first called.
        ViewModelStoreParams params = new ViewModelStoreParams(this);
        viewModelDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelResolver(this, null, params, null));
    }

    public void showChallengeResult(AuthResult challengeResultState, String challengeResultExplanation) {
        // Posted on the default EventBus, so whatever subscribes to ChallengeResult handles the
        // outcome.
        EventBus.getDefault().post(new ChallengeResult(challengeResultState, challengeResultExplanation));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Progress visibility is posted as a DialogState with the host activity, which is null
        // when the fragment is detached.
        EventBus.getDefault().post(new DialogState(getActivity(), visible));
    }

    @Override
    public void onValueChanged(Integer errorCode, int message, Function0<Unit> action) {
        // The error dialog appears only when the host is a BaseActivity; any other host gets no
        // dialog.
        FragmentActivity activity = getActivity();
        BaseActivity baseActivity;
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        } else {
            baseActivity = null;
        }
        if (baseActivity != null) {
            baseActivity.showErrorDialog(errorCode, message, action);
        }
    }

    @Override
    public boolean allowsBack() {
        // Back starts the same quit as the quit button, and its outcome arrives later through the
        // result LiveData.
        getViewModel().quit();
        return false;
    }

    @Override
    public String getTitle() {
        Context context = getContext();
        // Null before the fragment is attached, since there is then no Context to read the string
        // from.
        return context == null ? null : context.getString(R.string.challenge_multi_factor_title);
    }

    @Override
    public int getTitleResId() {
        return R.string.challenge_multi_factor_title;
    }

    public final MultiFactorViewModel getViewModel() {
        // Casts the lazily resolved view model; the first call needs the fragment attached so that
        // its ViewModelStore is available.
        return (MultiFactorViewModel) viewModelDelegate.getValue();
    }
}
