/*
 * Composable body behind ChallengeComposables.themedContent: unless Compose may skip this group,
 * it emits MaterialTheme with default theme arguments and ChallengeComposables.warningContent as
 * its content.
 */
package app.ui.challenge;

import androidx.compose.material.MaterialThemeKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class ChallengeThemedContent extends Lambda<Unit> implements Function2<androidx.compose.runtime.Composer, Integer, Unit> {
    public static final ChallengeThemedContent INSTANCE = new ChallengeThemedContent();

    public ChallengeThemedContent() {
        // The argument 2 gives the lambda's arity, matching the composer and flags parameters of
        // Function2.
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(androidx.compose.runtime.Composer composer, Integer num) {
        if ((num.intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MaterialThemeKt.MaterialTheme(null, null, null, ChallengeComposables.warningContent, composer, 3072, 7);
        }
        return Unit.INSTANCE;
    }
}
