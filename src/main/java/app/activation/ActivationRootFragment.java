/*
 * Hosts the activation flow as a single navigation container. Child screens post EventBus events,
 * and the subscriber methods here push or show the next screen by tag. createFragment turns each
 * tag into a fragment instance. The AuthStep stored in UserDataStore picks the starting screen in
 * getDefaultTag and the branch taken after a QR code activation. Several handlers keep an
 * activation deadline in SecurePrefs under activationTimeout, paired with a unique WorkManager
 * job, and createFragment swaps the guarded steps for the introduction screen once
 * ActivationTimeoutWorker reports that deadline passed.
 */
package app.activation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;

import app.auth.model.AuthStep;
import app.auth.model.UserDataStore;
import f.a.a.a.m.activation.ActivationCallback;
import f.a.a.a.m.activation.ActivationConfig;
import f.a.a.a.m.activation.ActivationDetails;
import f.a.a.a.m.activation.ActivationError;
import f.a.a.a.m.activation.ActivationEvent;
import f.a.a.a.m.activation.ActivationHandler;
import f.a.a.a.m.activation.ActivationListener;
import f.a.a.a.m.activation.ActivationMapper;
import f.a.a.a.m.activation.ActivationPayload;
import f.a.a.a.m.activation.ActivationResponse;
import f.a.a.a.m.activation.ActivationResult;
import f.a.a.a.m.activation.ActivationState;
import f.a.a.a.m.activation.ActivationTimer;
import f.a.a.a.m.activation.ActivationToken;
import f.a.a.a.m.activation.ActivationStatus;
import code.association.CodeAssociationFragment;
import app.activation.ui.channel.ChannelSelectionFragment;
import activation.choice.ActivationChoiceFragment;
import app.onboarding.intro.IntroductionFragment;
import app.activation.flow.OtpValidationFragment;
import app.ui.passwordexplanation.PasswordExplanationFragment;
import app.auth.session2.PinPasswordFragment;
import app.auth.session2.PinWalletType;
import f.a.a.a.u.d.j.qrcode.QrCodeLinkFragment;
import app.qrcode.scan.QRCodeScanFragment;
import app.ui.base.NavigationFragment;
import f.a.a.a.u.g.cgu.CguFragment;
import app.home.services.ServicesFragment;
import e.f.a.a.storage.SecurePrefs;

import fr.obrilio.esante.wallet.MainActivity;
import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.work.ActivationTimeoutWorker;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import kotlin.collections.ArraysKt;

/**
 * Tags passed to addFragmentWithDefaults and showFragmentWithDefaults must match the case labels
 * in createFragment exactly, including shortened ones such as ChannelSelectionFrgmt and
 * PwdExplanationFrag. A misspelled tag does not fail; it quietly yields an IntroductionFragment
 * through the default branch.
 */
public final class ActivationRootFragment extends NavigationFragment {
    public static final int DEFAULT_FLAG = 0;

    // Stops listening for activation events
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips unregistering a fragment that never reached onResume. Registration
        // happens in onResume but removal only here, so events posted while the fragment is paused
        // or stopped are still delivered to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // Listens for activation events and opens the QR code link screen for a mail link carrying a token
    @Override
    public void onResume() {
        super.onResume();

        // EventBus throws if the same subscriber registers twice, so the check lets onResume run again
        // without unregistering first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The link is read from the hosting activity's launch intent. A missing activity, intent
        // or data URI ends the method without any navigation.
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    String dataString = data.toString();
                    Context context = getContext();
                    // Without a context the step is null, which never equals EMPTY, so the mail
                    // link is only acted on while no activation step has been stored.
                    AuthStep authStep = context == null ? null : UserDataStore.getState(context);
                    if (authStep == AuthStep.EMPTY) {
                        String token = null;
                        String url = data.toString();
                        if (url != null) {
                            // matches() needs the whole URL to fit: the mail path with token as
                            // its only query parameter, holding two dot-separated segments and an
                            // optional third. Any extra parameter or other prefix makes it fail
                            // and leaves token null.
                            String pattern = "https://app.example/mail\\?token=([A-Za-z0-9-_=]+\\.[A-Za-z0-9-_=]+\\.?[A-Za-z0-9-_.+/=]*)";
                            Intrinsics.checkNotNullParameter(pattern, "pattern");
                            Pattern nativePattern = Pattern.compile(pattern);
                            Intrinsics.checkNotNullExpressionValue(nativePattern, "compile(pattern)");
                            Intrinsics.checkNotNullParameter(nativePattern, "nativePattern");
                            Intrinsics.checkNotNullParameter(url, "input");
                            boolean input = nativePattern.matcher(url).matches();
                            if (input) {
                                String pattern2 = "https://app.example/mail\\?token=([A-Za-z0-9-_=]+\\.[A-Za-z0-9-_=]+\\.?[A-Za-z0-9-_.+/=]*)";
                                Intrinsics.checkNotNullParameter(pattern2, "pattern");
                                Pattern nativePattern2 = Pattern.compile(pattern2);
                                Intrinsics.checkNotNullExpressionValue(nativePattern2, "compile(pattern)");
                                Intrinsics.checkNotNullParameter(nativePattern2, "nativePattern");
                                Intrinsics.checkNotNullParameter(url, "input");
                                String replacement = "$1";
                                Intrinsics.checkNotNullParameter(replacement, "replacement");
                                // Because the whole string already matched, replacing it with
                                // group 1 leaves only the token text; a URL ending in
                                // token=aa.bb.cc becomes aa.bb.cc.
                                String input2 = nativePattern2.matcher(url).replaceAll(replacement);
                                Intrinsics.checkNotNullExpressionValue(input2, "nativePattern.matcher(in…).replaceAll(replacement)");
                                token = input2;
                            }
                            // The extracted token is not passed on and only decides whether to
                            // navigate. The default screen is shown first so that the QR code link
                            // screen is stacked on top of it.
                            if (token != null) {
                                showDefaultFragment();
                                NavigationFragment.addFragmentWithDefaults(this, "QRCodeLinkFragment", new Serializable[0], null, 4, null);
                            }
                        }
                    }
                }
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAcceptedCguEvent(ActivationResponse acceptedCguEvent) {
        Intrinsics.checkNotNullParameter(acceptedCguEvent, "acceptedCguEvent");
        // An ActivationResponse event always leads to the activation choice screen being pushed.
        NavigationFragment.addFragmentWithDefaults(this, "ActivationChoiceF", new Serializable[0], null, 4, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onFinishActivationChoiceEvent(ActivationError finishActivationChoiceEvent) {
        Intrinsics.checkNotNullParameter(finishActivationChoiceEvent, "finishActivationChoiceEvent");
        // Both this ActivationError handler and the ActivationDetails handler below push the same
        // QR code scan screen.
        NavigationFragment.addFragmentWithDefaults(this, "QRCodeScanFragment", new Serializable[0], null, 4, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onFinishIntroductionEvent(ActivationDetails finishIntroductionEvent) {
        Intrinsics.checkNotNullParameter(finishIntroductionEvent, "finishIntroductionEvent");
        NavigationFragment.addFragmentWithDefaults(this, "QRCodeScanFragment", new Serializable[0], null, 4, null);
    }

    /**
     * Clears the pending deadline and its unique job before handing over to MainActivity, so no
     * timeout can fire after activation ends. Unlike the other subscribers it declares no MAIN
     * thread mode, so EventBus runs it on the posting thread.
     */
    @Subscribe
    public final void onFinishPasswordCreationEvent(ActivationCallback finishPasswordCreationEvent) {
        Intrinsics.checkNotNullParameter(finishPasswordCreationEvent, "finishPasswordCreationEvent");
        Context context = getContext();
        if (context != null) {
            SecurePrefs.instance.remove("activationTimeout", context, null);
            WorkManager.getInstance(context).cancelUniqueWork("ActivationTimeoutWorker");
        }
        // requireContext throws when the fragment is detached, whereas the cleanup above is merely
        // skipped in that case.
        Context appContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "requireContext()");
        Intent intent = MainActivity.createIntent(appContext);
        // An existing MainActivity is brought forward rather than duplicated. The current activity
        // is then finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        Activity activity = getActivity();
        // The activation activity is finished only while still attached, leaving MainActivity in
        // front.
        if (activity != null) {
            activity.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onFinishCodeAssociationEvent(ActivationTimer finishCodeAssociationEvent) {
        Intrinsics.checkNotNullParameter(finishCodeAssociationEvent, "finishCodeAssociationEvent");
        // Restarts the deadline by removing the old key and unique job, then writing now plus
        // activationTimeoutDuration and scheduling the worker for that same duration. With a
        // stored duration of 300000 ms at time 1000000 ms, activationTimeout becomes 1300000. A
        // missing duration reads as 0L, making the deadline equal to now.
        Context context = getContext();
        if (context != null) {
            SecurePrefs.instance.remove("activationTimeout", context, null);
            WorkManager.getInstance(context).cancelUniqueWork("ActivationTimeoutWorker");
            SecurePrefs prefs = SecurePrefs.instance;
            Object duration = SecurePrefs.getWithDefaults(prefs, "activationTimeoutDuration", context, null, true, 0L, long.class, 4);
            // checkNotNull throws if the store still returns null despite the 0L default; the
            // Number cast then reads the value as a long.
            Intrinsics.checkNotNull(duration);
            long timeoutDuration = ((Number) duration).longValue();
            SecurePrefs.putWithDefaults(prefs, "activationTimeout", new Date().getTime() + timeoutDuration, context, null, true, 8);
            ActivationTimeoutWorker.schedule(context, timeoutDuration);
        }
        NavigationFragment.addFragmentWithDefaults(this, "PwdExplanationFrag", new Serializable[0], null, 4, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onFinishOtpValidationEvent(ActivationResult finishOtpValidationEvent) {
        Intrinsics.checkNotNullParameter(finishOtpValidationEvent, "finishOtpValidationEvent");
        // Same deadline restart as after code association, so the PIN creation step gets a full
        // fresh duration before the PIN wallet screen is pushed.
        Context context = getContext();
        if (context != null) {
            SecurePrefs.instance.remove("activationTimeout", context, null);
            WorkManager.getInstance(context).cancelUniqueWork("ActivationTimeoutWorker");
            SecurePrefs prefs = SecurePrefs.instance;
            Object duration = SecurePrefs.getWithDefaults(prefs, "activationTimeoutDuration", context, null, true, 0L, long.class, 4);
            Intrinsics.checkNotNull(duration);
            long timeoutDuration = ((Number) duration).longValue();
            SecurePrefs.putWithDefaults(prefs, "activationTimeout", new Date().getTime() + timeoutDuration, context, null, true, 8);
            ActivationTimeoutWorker.schedule(context, timeoutDuration);
        }
        NavigationFragment.addFragmentWithDefaults(this, "PinWalletFragment", new Serializable[0], null, 4, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGoToCguEvent(ActivationState goToCguEvent) {
        Intrinsics.checkNotNullParameter(goToCguEvent, "goToCguEvent");
        // Pushes the terms screen on an ActivationState event.
        NavigationFragment.addFragmentWithDefaults(this, "CguFragment", new Serializable[0], null, 4, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGoToIntroductionEventEvent(ActivationConfig goToIntroductionEvent) {
        Intrinsics.checkNotNullParameter(goToIntroductionEvent, "goToIntroductionEvent");
        // Pushes the introduction screen on an ActivationConfig event, adding to the back stack
        // rather than replacing it.
        NavigationFragment.addFragmentWithDefaults(this, "IntroductionFragment", new Serializable[0], null, 4, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGoToServicesEventEvent(ActivationToken goToServicesEvent) {
        Intrinsics.checkNotNullParameter(goToServicesEvent, "goToServicesEvent");
        // Pushes the services screen, which createFragment builds with this class's name as its
        // source tag.
        NavigationFragment.addFragmentWithDefaults(this, "ServicesFragment", new Serializable[0], null, 4, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onQRCodeActivationEvent(ActivationListener finishQRCodeActivationEvent) {
        Intrinsics.checkNotNullParameter(finishQRCodeActivationEvent, "finishQRCodeActivationEvent");
        // Writes a deadline and schedules the worker without first removing the old key or
        // cancelling the unique job, then routes by the stored step.
        Context context = getContext();
        if (context != null) {
            SecurePrefs prefs = SecurePrefs.instance;
            Object duration = SecurePrefs.getWithDefaults(prefs, "activationTimeoutDuration", context, null, true, 0L, long.class, 4);
            Intrinsics.checkNotNull(duration);
            long timeoutDuration = ((Number) duration).longValue();
            SecurePrefs.putWithDefaults(prefs, "activationTimeout", new Date().getTime() + timeoutDuration, context, null, true, 8);
            ActivationTimeoutWorker.schedule(context, timeoutDuration);
        }
        Context appContext = getContext();
        AuthStep authStep = appContext == null ? null : UserDataStore.getState(appContext);
        // Ordinal of the stored activation step
        switch (authStep == null ? -1 : authStep.ordinal()) {
            // Only ordinals 1 and 4 push a guarded step here; any other step, or a null context
            // giving -1, shows the introduction screen instead of pushing one.
            case 1:
                NavigationFragment.addFragmentWithDefaults(this, "CodeAssociationFragment", new Serializable[0], null, 4, null);
                break;
            case 4:
                NavigationFragment.addFragmentWithDefaults(this, "ChannelSelectionFrgmt", new Serializable[0], null, 4, null);
                break;
            default:
                NavigationFragment.showFragmentWithDefaults(this, "IntroductionFragment", new Serializable[0], null, true, 4, null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onChannelSelectedEvent(ActivationStatus channelSelectedEvent) {
        Intrinsics.checkNotNullParameter(channelSelectedEvent, "channelSelectedEvent");
        // Restarts the deadline before OTP entry, so each channel choice gives the user a full
        // duration to validate the code.
        Context context = getContext();
        if (context != null) {
            SecurePrefs.instance.remove("activationTimeout", context, null);
            WorkManager.getInstance(context).cancelUniqueWork("ActivationTimeoutWorker");
            SecurePrefs prefs = SecurePrefs.instance;
            Object duration = SecurePrefs.getWithDefaults(prefs, "activationTimeoutDuration", context, null, true, 0L, long.class, 4);
            Intrinsics.checkNotNull(duration);
            long timeoutDuration = ((Number) duration).longValue();
            SecurePrefs.putWithDefaults(prefs, "activationTimeout", new Date().getTime() + timeoutDuration, context, null, true, 8);
            ActivationTimeoutWorker.schedule(context, timeoutDuration);
        }
        NavigationFragment.addFragmentWithDefaults(this, "OtpValidationFragment", new Serializable[0], null, 4, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onResetActivationEvent(ActivationPayload resetActivationEvent) {
        Intrinsics.checkNotNullParameter(resetActivationEvent, "resetActivationEvent");
        // Drops the deadline key and cancels the job without writing a new one, then shows the
        // introduction screen rather than pushing it.
        Context context = getContext();
        if (context != null) {
            SecurePrefs.instance.remove("activationTimeout", context, null);
            WorkManager.getInstance(context).cancelUniqueWork("ActivationTimeoutWorker");
        }
        NavigationFragment.showFragmentWithDefaults(this, "IntroductionFragment", new Serializable[0], null, true, 4, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReturnToChannelSelectionEvent(ActivationMapper returnToChannelSelectionEvent) {
        Intrinsics.checkNotNullParameter(returnToChannelSelectionEvent, "returnToChannelSelectionEvent");
        // fromOtp is true only when the OTP screen is current. It travels twice: as the first
        // Serializable argument that createFragment reads, and in the bundle handed to
        // showFragment, both under DISABLE_ANIMATION.
        boolean fromOtp = Intrinsics.areEqual(currentTag, "OtpValidationFragment");
        Bundle bundle = new Bundle();
        bundle.putBoolean("DISABLE_ANIMATION", fromOtp);
        showFragment("ChannelSelectionFrgmt", new Serializable[]{fromOtp}, bundle, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReturnToQRCodeScanEvent(ActivationHandler returnToActivationChoiceEvent) {
        Intrinsics.checkNotNullParameter(returnToActivationChoiceEvent, "returnToActivationChoiceEvent");
        NavigationFragment.showFragmentWithDefaults(this, "ActivationChoiceF", new Serializable[0], null, true, 4, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onTimeoutEvent(ActivationEvent timeoutEvent) {
        Intrinsics.checkNotNullParameter(timeoutEvent, "timeoutEvent");
        // The dialog cannot be dismissed by back or an outside touch, so OK is the only way out;
        // its handling is delegated to an IntroClickListener bound to this fragment. Nothing is
        // shown when the fragment has no context.
        Context context = getContext();
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setCancelable(false);
            builder.setTitle(R.string.activation_timeout_title);
            builder.setMessage(R.string.activation_timeout_message);
            builder.setPositiveButton(android.R.string.ok, new IntroClickListener(this));
            builder.show();
        }
    }

    @Override
    public String getDefaultTag() {
        // Chooses the first screen when the container opens, covering more steps than
        // onQRCodeActivationEvent: ordinals 2, 5 and 6 resume their own screens here.
        Context context = getContext();
        AuthStep authStep = context == null ? null : UserDataStore.getState(context);
        // Ordinal of the stored activation step
        switch (authStep == null ? -1 : authStep.ordinal()) {
            // A null context yields -1 and falls through to IntroductionFragment, as does any
            // ordinal not listed.
            case 1:
                return "CodeAssociationFragment";
            case 2:
                return "PwdExplanationFrag";
            case 4:
                return "ChannelSelectionFrgmt";
            case 5:
                return "OtpValidationFragment";
            case 6:
                return "PinWalletFragment";
            default:
                return "IntroductionFragment";
        }
    }

    @Override
    public int getContainerId() {
        // Every screen built by createFragment is placed in this container of the
        // fragment_activation_root layout.
        return R.id.container_activation;
    }

    @Override
    public Fragment createFragment(String tag, Serializable... args) {
        // Steps that belong to a running activation (channel selection, password explanation, OTP
        // validation, PIN wallet, code association) are built only when there is no context or the
        // deadline has not passed; otherwise, and for any unknown tag, an IntroductionFragment is
        // returned, so callers always receive a fragment.
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        switch (tag) {
            case "ChannelSelectionFrgmt": {
                Context context = getContext();
                if (context == null || !ActivationTimeoutWorker.hasTimeoutExceeded(context)) {
                    // Only a Boolean first argument is used; args of {true} give the screen
                    // DISABLE_ANIMATION=true, while an empty array or a non-Boolean first value
                    // leaves it without arguments.
                    Object argument = ArraysKt.firstOrNull(args);
                    Boolean fromOtp = argument instanceof Boolean ? (Boolean) argument : null;
                    Fragment fragment = new ChannelSelectionFragment();
                    if (fromOtp != null) {
                        fromOtp.booleanValue();
                        Bundle arguments = new Bundle();
                        arguments.putBoolean("DISABLE_ANIMATION", fromOtp);
                        fragment.setArguments(arguments);
                    }
                    return fragment;
                }
                return new IntroductionFragment();
            }
            case "PwdExplanationFrag": {
                Context context = getContext();
                if (context == null || !ActivationTimeoutWorker.hasTimeoutExceeded(context)) {
                    return new PasswordExplanationFragment();
                }
                return new IntroductionFragment();
            }
            // Scan, introduction, link, choice, terms and services screens are not guarded by the
            // deadline and are always built as asked.
            case "QRCodeScanFragment":
                return new QRCodeScanFragment();
            case "OtpValidationFragment": {
                Context context = getContext();
                if (context == null || !ActivationTimeoutWorker.hasTimeoutExceeded(context)) {
                    return new OtpValidationFragment();
                }
                return new IntroductionFragment();
            }
            case "IntroductionFragment":
                return new IntroductionFragment();
            case "QRCodeLinkFragment":
                return new QrCodeLinkFragment();
            case "ActivationChoiceF":
                return new ActivationChoiceFragment();
            case "CguFragment":
                return new CguFragment();
            case "ServicesFragment":
                Intrinsics.checkNotNullParameter("ActivationRootFragment", "sourceTag");
                return new ServicesFragment("ActivationRootFragment");
            case "PinWalletFragment": {
                Context context = getContext();
                if (context == null || !ActivationTimeoutWorker.hasTimeoutExceeded(context)) {
                    // The PIN screen is opened in password creation mode with a null second
                    // argument.
                    PinWalletType pinWalletType = PinWalletType.CREATE_PASSWORD;
                    Intrinsics.checkNotNullParameter(pinWalletType, "pinWalletType");
                    return new PinPasswordFragment(pinWalletType, null);
                }
                return new IntroductionFragment();
            }
            case "CodeAssociationFragment": {
                Context context = getContext();
                if (context == null || !ActivationTimeoutWorker.hasTimeoutExceeded(context)) {
                    return new CodeAssociationFragment();
                }
                return new IntroductionFragment();
            }
            default:
                break;
        }
        return new IntroductionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view from super.onCreateView is discarded; attachToRoot is false because the
        // fragment manager adds the returned view to the container itself.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_activation_root, container, false);
    }
}
