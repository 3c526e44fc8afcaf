/*
 * Composes ChallengeComposables.themedContent inside a ComposeView prepared as the challenge
 * fragment prepares its own, and checks that the origin warning's text appears. Idling the main
 * looper lets the composition run. The test then walks every semantics node of the compose root,
 * collects each Text value, and asserts that the challenge_password_origin string is among them.
 */
package app.ui.challenge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import fr.obrilio.esante.wallet.ciba.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChallengeComposablesTest {

    @Test
    public void originWarningComposesTheOriginText() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // What PasswordChallengeFragment does with the binding's pin_fragment_origin_cv.
        ComposeView composeView = new ComposeView(activity);
        // The composition is disposed when the view leaves the window or is released from a pool.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool.INSTANCE);
        composeView.setContent(ChallengeComposables.themedContent);
        activity.setContentView(composeView);
        shadowOf(Looper.getMainLooper()).idle();

        // The ComposeView's first child is its compose owner, which exposes the semantics tree to
        // tests.
        ViewRootForTest root = (ViewRootForTest) composeView.getChildAt(0);
        List<String> texts = new ArrayList<>();
        // With merging enabled, each node's configuration includes the texts merged up from its
        // descendants.
        for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true)) {
            List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
            if (text != null) {
                for (AnnotatedString s : text) {
                    texts.add(s.getText());
                }
            }
        }
        // The collected list is the failure message, so a miss shows every text that was found.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.challenge_password_origin)));
    }
}
