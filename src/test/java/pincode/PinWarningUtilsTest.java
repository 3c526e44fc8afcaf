package pincode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PinWarningUtilsTest {

    @Test
    public void refusesSequencesUpAndDownAndOneDigitFourTimes() {
        assertTrue(PinWarningUtils.SEQUENCE.matcher("3456").matches());
        assertTrue(PinWarningUtils.SUITE.matcher("6543").matches());
        assertTrue(PinWarningUtils.SAME_DIGIT.matcher("7777").matches());
    }

    @Test
    public void acceptsAnOrdinaryPin() {
        for (String pin : new String[]{"1357", "1123", "8901"}) {
            assertFalse(pin, PinWarningUtils.SEQUENCE.matcher(pin).matches());
            assertFalse(pin, PinWarningUtils.SUITE.matcher(pin).matches());
            assertFalse(pin, PinWarningUtils.SAME_DIGIT.matcher(pin).matches());
        }
    }
}
