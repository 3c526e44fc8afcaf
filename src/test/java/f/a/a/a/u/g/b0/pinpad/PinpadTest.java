/*
 * Drives AbstractPinpadFragment through its key bindings inside a Robolectric activity. Pad is a
 * minimal fragment that is also the PinWalletView of a PinWalletPresenterImpl. Digit clicks reach
 * the presenter, and the test reads its currentPin. The four dot images in pinBinding are counted
 * by the drawable resource they were created from. The fragment is committed with commitNow before
 * binding and pinBinding are read, and the test then checks typing, one-digit delete, clear,
 * handover of a full PIN and refusal of a fifth digit.
 */
package f.a.a.a.u.g.b0.pinpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.health.client.wallet.ui.base.pin.BasePresenter;
import app.ui.binding.PinDotsBinding;
import app.ui.binding.PinFragmentBinding;
import f.a.a.a.u.g.b0.dialog.pinwallet.PinWalletPresenterImpl;
import f.a.a.a.u.g.b0.dialog.pinwallet.PinWalletView;

import fr.obrilio.esante.wallet.ciba.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinpadTest {

    public static class Pad extends AbstractPinpadFragment implements PinWalletView {
        /**
         * The presenter gets this fragment as its view, so its callbacks come back to the
         * overrides below. Of those, only onPinEntered records anything.
         */
        final PinWalletPresenterImpl presenter = new PinWalletPresenterImpl(this);
        /**
         * Stays null until the presenter hands over a complete PIN through onPinEntered.
         */
        String entered;

        @Override
        public BasePresenter getPresenter() {
            return presenter;
        }

        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public int getTitleResId() {
            return 0;
        }

        @Override
        public void updateViews() {
        }

        @Override
        public void setContinueEnabled(boolean enabled) {
        }

        @Override
        public void onPinEntered(String pinCode) {
            entered = pinCode;
        }

        @Override
        public void showDialog() {
        }
    }

    /**
     * Uses the shadow of each dot's drawable to compare its creating resource id with
     * R.drawable.dot_filled. For example, after typing "123" three of the four dots match.
     */
    private static int filledDots(Pad pad) {
        PinDotsBinding dots = pad.pinBinding;
        int filled = 0;
        for (ImageView dot : new ImageView[]{dots.digit1Icon, dots.digit2Icon, dots.digit3Icon, dots.digit4Icon}) {
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.dot_filled) {
                filled++;
            }
        }
        return filled;
    }

    @Test
    public void keysTypeDeleteAndClearTheDigitsThenHandOverTheFullPin() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Pad pad = new Pad();
        // commitNow attaches the fragment synchronously, so its view and bindings exist on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pad).commitNow();
        PinFragmentBinding keys = pad.binding;

        keys.pinNumber1Tv.performClick();
        keys.pinNumber2Tv.performClick();
        keys.pinNumber3Tv.performClick();
        assertEquals("123", pad.presenter.currentPin);
        assertEquals(3, filledDots(pad));

        keys.pinBackKeyboardTv.performClick();
        assertEquals("12", pad.presenter.currentPin);
        assertEquals(2, filledDots(pad));

        // A long click on the back key empties the PIN in one step. entered is still null because
        // no PIN has reached four digits yet.
        keys.pinBackKeyboardTv.performLongClick();
        assertEquals("", pad.presenter.currentPin);
        assertEquals(0, filledDots(pad));
        assertNull(pad.entered);

        keys.pinNumber9Tv.performClick();
        keys.pinNumber0Tv.performClick();
        keys.pinNumber4Tv.performClick();
        keys.pinNumber7Tv.performClick();
        // The fourth digit completes the PIN, and the presenter passes "9047" to onPinEntered.
        assertEquals("9047", pad.entered);
        // The PIN is full: a fifth digit is not taken.
        keys.pinNumber5Tv.performClick();
        // After the handover the presenter keeps the full PIN, so currentPin and all four dots
        // still show it.
        assertEquals("9047", pad.presenter.currentPin);
        assertEquals(4, filledDots(pad));
    }
}
