package pincode;

import java.util.regex.Pattern;

/**
 * The PINs too easy to guess, refused at the first entry.
 */
public final class PinWarningUtils {

    /**
     * Four digits counting up, 0123 to 6789.
     */
    public static final Pattern SEQUENCE = Pattern.compile("0123|1234|2345|3456|4567|5678|6789");

    /**
     * Four digits counting down, 9876 to 3210.
     */
    public static final Pattern SUITE = Pattern.compile("9876|8765|7654|6543|5432|4321|3210");

    /**
     * One digit four times.
     */
    public static final Pattern SAME_DIGIT = Pattern.compile("(\\d)\\1{3}");

    private PinWarningUtils() {
    }
}
