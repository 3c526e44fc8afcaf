package app.ui.challenge;

import b.g.c.z0;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class ChallengeThemedContent extends Lambda implements Function2<androidx.compose.runtime.Composer, Integer, Unit> {
    public static final ChallengeThemedContent INSTANCE = new ChallengeThemedContent();

    public ChallengeThemedContent() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit G(androidx.compose.runtime.Composer composer, Integer num) {
        if ((num.intValue() & 11) == 2 && composer.x()) {
            composer.d();
        } else {
            // Reads ChallengeComposables.warningContent at call time, after both static fields are
            // set.
            z0.a(null, null, null, ChallengeComposables.warningContent, composer, 3072, 7);
        }
        return o.a;
    }
}
