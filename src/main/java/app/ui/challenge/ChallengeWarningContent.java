/*
 * Composable body behind ChallengeComposables.warningContent. When not skipped, it draws
 * ChallengeOrigin with the warning icon, the challenge_password_origin text in bold, red colours,
 * a deactivated red and the value 0.55F.
 */
package app.ui.challenge;

import androidx.compose.ui.text.font.FontWeight;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class ChallengeWarningContent extends Lambda<Unit> implements Function2<androidx.compose.runtime.Composer, Integer, Unit> {
    public static final ChallengeWarningContent INSTANCE = new ChallengeWarningContent();

    public ChallengeWarningContent() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(androidx.compose.runtime.Composer composer, Integer num) {
        // When the flags masked with 11 equal 2 and composer.getSkipping() holds, skipToGroupEnd() is called
        // instead of drawing.
        if ((num.intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Every value is passed by position, so reordering these arguments, or the parameters
            // of ChallengeOrigin, silently changes which colour, text or weight is used where. The
            // composer and the final integer are passed through to ChallengeOrigin.
            ChallengeOriginKt.ChallengeOrigin(R.drawable.ic_warning, R.color.esante_red, R.string.challenge_password_origin, R.color.esante_red,
                    FontWeight.Companion.getBold(), R.color.esante_red_deactivated, 0.55F, composer, 1597440);
        }
        return Unit.INSTANCE;
    }
}
