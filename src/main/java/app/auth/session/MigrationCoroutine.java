/*
 * Coroutine body that runs one migration step, chosen by a Migration value, and then writes a
 * shared boolean flag. invokeSuspend reads the step's boolean entry from SecurePrefs: a stored
 * false skips the step, while true or no value runs it. The only handled step stores a push
 * identifier under FIREBASE_ID, then writes false to the step's entry so later runs skip it.
 * invoke and create each build a fresh instance over the same flag, Migration and Context.
 */
package app.auth.session;

import android.content.Context;

import app.auth.model.PushServiceType;
import app.auth.model.UserDataStore;
import fr.obrilio.esante.wallet.migration.Migration;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

import e.f.a.a.storage.SecurePrefs;
import kotlin.ResultKt;

@DebugMetadata(c = "fr.obrilio.esante.wallet.manager.impl.MigrationManager$migrate$1", f = "MigrationManager.kt", l = {}, m = "invokeSuspend")
public final class MigrationCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Context $context;
    // Mutable holder written at the end of invokeSuspend; the code that passed it in sees the
    // update.
    public final Ref.BooleanRef $flag;
    public final Migration $key;

    public MigrationCoroutine(Ref.BooleanRef flag, Migration sdkVersion, Context context, Continuation<? super MigrationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$flag = flag;
        this.$key = sdkVersion;
        this.$context = context;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Runs the body at once on a new instance, with Unit as the resumed value, and returns
        // Unit; the body has no suspension points.
        MigrationCoroutine coroutine = new MigrationCoroutine(this.$flag, this.$key, this.$context, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MigrationCoroutine(this.$flag, this.$key, this.$context, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Ref.BooleanRef flag = this.$flag;
        boolean z2 = flag.element;
        SecurePrefs prefs = SecurePrefs.instance;
        Boolean bool = (Boolean) SecurePrefs.getWithDefaults(prefs, this.$key.prefKey, this.$context, null, false, Boolean.TRUE, boolean.class, 12);
        // Only a stored false survives this check: true also becomes null, so both true and null
        // lead into the migration, and false goes to the else branch.
        if (bool == null || !!bool) {
            bool = null;
        }
        boolean z;
        if (bool == null) {
            Context context = this.$context;
            Migration key = this.$key;
            // Only ordinal 0 is handled; any other Migration throws NoWhenBranchMatchedException.
            switch (key.ordinal()) {
                case 0: {
                    UserDataStore dataStore = UserDataStore.instance;
                    PushServiceType pushServiceType = UserDataStore.getPushServiceType(context);
                    Object id;
                    // Seul ce type de service récupère l'identifiant Firebase Installations
                    if (pushServiceType.ordinal() == 3) {
                        // getId answers with a Task: the id itself is stored (this runs on the IO dispatcher)
                        try {
                            id = Tasks.await(FirebaseInstallations.getInstance(FirebaseApp.getInstance()).getId());
                        } catch (Exception e) {
                            // Failures from Tasks.await, such as a failed task or an interrupt,
                            // are rethrown as IllegalStateException wrapping the cause.
                            throw new IllegalStateException(e);
                        }
                        Intrinsics.checkNotNullExpressionValue(id, "getInstance().id");
                    } else {
                        id = "extra";
                    }
                    // The identifier is written before the step is marked false, so if the body
                    // stops between the two writes, the step still runs next time.
                    SecurePrefs.putWithDefaults(prefs, "FIREBASE_ID", id, context, null, false, 24);
                    SecurePrefs.putWithDefaults(prefs, key.prefKey, Boolean.FALSE, context, null, false, 24);
                    z = false;
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            z = bool;
        }
        // z is false on both paths, because the else branch only sees a stored false, so
        // flag.element ends equal to its value on entry.
        flag.element = z2 & (!z);
        return Unit.INSTANCE;
    }
}
