/*
 * Checks the PIN rule in BasePinPresenter by typing digits into an anonymous subclass. Ascending
 * runs, descending runs and one digit typed four times are refused: the presenter stays off the
 * confirm step and firstPin stays empty. Other four-digit PINs move on to confirmation.
 */
package app.ui.pinentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BasePinPresenterTest {

    /**
     * Passes null to the constructor and overrides complete() to do nothing, then feeds each
     * character as its digit value, e.g. '7' minus '0' gives 7.
     */
    private static BasePinPresenter typed(String pin) {
        BasePinPresenter presenter = new BasePinPresenter(null) {
            @Override
            public void complete() {
            }
        };
        for (char digit : pin.toCharArray()) {
            presenter.onDigitEntered(digit - '0');
        }
        return presenter;
    }

    @Test
    public void refusesSequencesUpAndDownAndOneDigitFourTimes() {
        // "3456" climbs by one, "6543" falls by one, and "7777" repeats one digit.
        for (String pin : new String[]{"3456", "6543", "7777"}) {
            BasePinPresenter presenter = typed(pin);
            assertFalse(pin, presenter.isConfirmStep());
            assertEquals(pin, "", presenter.firstPin);
        }
    }

    @Test
    public void anOrdinaryPinGoesOnToItsConfirmation() {
        // "1123" has only a pair of equal digits, and "8901" goes from 9 to 0, so neither is a
        // refused pattern.
        for (String pin : new String[]{"1357", "1123", "8901"}) {
            assertTrue(pin, typed(pin).isConfirmStep());
        }
    }
}
