package animation;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * The one PhoneNumberUtil of the app, whose creation loads the numbering plans of every region.
 */
public final class PhoneNumberHolder {

    public static final PhoneNumberHolder INSTANCE = new PhoneNumberHolder();

    public static final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

    private PhoneNumberHolder() {
    }
}
