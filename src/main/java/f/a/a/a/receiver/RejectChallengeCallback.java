/*
 * Completion callback for a challenge reject request. It receives the AuthResult and a Throwable
 * from the request. It announces the handled challenge code on the default EventBus, drops the
 * current challenge from UserDataStore, and optionally wipes cached user data. Finally it finishes
 * the receiver's pending broadcast so Android can end the receiver's asynchronous work.
 */
package f.a.a.a.receiver;

import android.content.BroadcastReceiver;

import app.auth.model.UserDataStore;
import f.a.a.a.m.challenge.ChallengeCode;

import fr.obrilio.esante.wallet.receiver.RejectChallengeReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

import e.f.a.a.model.AuthResult;

public final class RejectChallengeCallback extends Lambda implements Function2 {
    public final String challengeCode;
    public final boolean clearUserData;
    public final RejectChallengeReceiver receiver;

    public RejectChallengeCallback(String challengeCode, boolean clearUserData, RejectChallengeReceiver receiver) {
        super(2);
        this.challengeCode = challengeCode;
        this.clearUserData = clearUserData;
        this.receiver = receiver;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        AuthResult challengeResult = (AuthResult) obj;
        Throwable throwable = (Throwable) obj2;
        // A null AuthResult throws here, before any later step runs, so the pending broadcast
        // would not be finished by this callback.
        Intrinsics.checkNotNullParameter(challengeResult, "$noName_0");
        EventBus.getDefault().post(new ChallengeCode(challengeCode));
        UserDataStore userDataStore = UserDataStore.instance;
        // The shared challenge is cleared whatever the result. A later RejectChallengeTask
        // therefore finds nothing to reject and sends no second request.
        UserDataStore.currentChallenge = null;
        if (clearUserData) {
            UserDataStore.clearUserData();
        }
        // The pending result may not be set on the receiver, hence the null check. Finishing it
        // ends the async broadcast handling that the receiver started.
        BroadcastReceiver.PendingResult pendingResult = receiver.pendingResult;
        if (pendingResult != null) {
            pendingResult.finish();
        }
        return Unit.INSTANCE;
    }
}
