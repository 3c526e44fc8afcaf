/*
 * Holds two Compose lambda singletons for the challenge screen. themedContent wraps warningContent
 * in a MaterialTheme, and warningContent draws ChallengeOrigin with the warning icon and red
 * colours.
 */
package app.ui.challenge;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ChallengeComposables {
    public static final ChallengeComposables INSTANCE = new ChallengeComposables();
    /**
     * Being static fields, both lambda instances are created once when the class loads and reused
     * for every composition.
     */
    public static Function2<androidx.compose.runtime.Composer, Integer, Unit> themedContent = (Function2<androidx.compose.runtime.Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-985530987, false, ChallengeThemedContent.INSTANCE);
    public static Function2<androidx.compose.runtime.Composer, Integer, Unit> warningContent = (Function2<androidx.compose.runtime.Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-985530955, false, ChallengeWarningContent.INSTANCE);
}
