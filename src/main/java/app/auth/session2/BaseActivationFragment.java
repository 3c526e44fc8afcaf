/*
 * Common base for activation presenters. It keeps the context and the storage and service
 * collaborators passed to the constructor, and turns flow transitions into events posted on the
 * default EventBus. Each transition first updates the progress view, the persisted auth step or
 * the app data, and only then posts its event, so subscribers are notified after that change.
 */
package app.auth.session2;

import android.content.Context;

import auth.api.KeyStoreChallenge;
import app.auth.model.AuthStep;
import app.auth.model.UserDataStore;
import app.auth.session.AppResetter;
import app.ui.base.VisibilityListener;
import app.ui.pinentry.BasePinPresenter;
import app.ui.pinentry.PinView;

import e.f.a.storage.UserInfoStore;
import e.f.a.storage.ValueTransformer;

import f.a.a.a.m.activation.ActivationCallback;
import f.a.a.a.m.activation.ActivationMapper;
import f.a.a.a.m.activation.ActivationPayload;

import fr.obrilio.esante.wallet.service.api.manager.containerkey.ContainerKeyService;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivationFragment extends BasePinPresenter implements PinPasswordListener
{
    public final Context context;

    public final ValueTransformer fingerPrintManager;
    public UserInfoStore containerManager;
    public ContainerKeyService containerKeyService;
    public KeyStoreChallenge userInfoManager;

    /**
     * Progress is hidden before ActivationCallback is posted; the stored auth step is left
     * unchanged.
     */
    public final void finishActivation ()
    {
        VisibilityListener vl = this.view;
        if (vl != null) {
            vl.onVisibilityChanged(false);
        }
        EventBus.getDefault().post(new ActivationCallback());
    }

    /**
     * A null context or collaborator fails the Kotlin null checks, while natId is not checked, and
     * ActivationFragment passes null for it when bit 4 is set.
     */
    public BaseActivationFragment (PinView view, Context context, String natId, ValueTransformer inPhoneFingerPrintManager, UserInfoStore inContainerManager, ContainerKeyService containerKeyService, KeyStoreChallenge userInfoManager)
    {
        super (view);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(inPhoneFingerPrintManager, "inPhoneFingerPrintManager");
        Intrinsics.checkNotNullParameter(inContainerManager, "inContainerManager");
        Intrinsics.checkNotNullParameter(containerKeyService, "containerKeyService");
        Intrinsics.checkNotNullParameter(userInfoManager, "userInfoManager");

        this.context = context;
        this.fingerPrintManager = inPhoneFingerPrintManager;
        this.containerManager = inContainerManager;
        this.containerKeyService = containerKeyService;
        this.userInfoManager = userInfoManager;
    }

    @Override
    public void onPasswordFlowDone ()
    {
        // The CHANNEL_SELECTION step is persisted before ActivationMapper is posted.
        UserDataStore.setState(context, AuthStep.CHANNEL_SELECTION);
        EventBus.getDefault().post(new ActivationMapper());
    }

    public void restartActivation ()
    {
        // The app is reset before ActivationPayload is posted.
        new AppResetter().resetApp(context);
        EventBus.getDefault().post(new ActivationPayload());
    }

}
