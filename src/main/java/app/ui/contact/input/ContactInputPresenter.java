/*
 * Holds the email, phone number and region entered on the contact-search screen, checks them with
 * a regular expression and the phone-number library, and sends them to the public user-info search
 * service. Each setter stores its values and then calls refreshState, which checks both fields
 * again, shows the national-format number when the phone is valid, and enables submit only when
 * both are valid. searchNumber formats the phone in E.164, queues the search, and turns each HTTP
 * or transport outcome into an error-code and message pair on the view. A 200 with a body clears
 * all three fields and posts the results on the default EventBus.
 */
package app.ui.contact.input;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import app.api.service.ServiceFactory;

import f.a.a.a.t.e.c.userinfo.UserSearchItem;

import app.auth.model.ErrorResponse;

import f.a.a.a.m.activation.UserSearchRequest;

import animation.PhoneNumberHolder;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.manager.userinfo.PublicUserInfoService;

import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ContactInputPresenter implements ContactInput {
    /**
     * Used only to build the search service in searchNumber.
     */
    public final Context context;
    /**
     * May be null; every use checks it first and skips the call when it is.
     */
    public final ContactInputView listener;
    /**
     * Region given to the phone parser, in upper case; null until setRegionCode is called and
     * again after a successful search.
     */
    public String regionCode;
    /**
     * Phone text as entered; null until setContact and again after a successful search.
     */
    public String phoneNumber = null;
    /**
     * Email as entered; null until setContact and again after a successful search.
     */
    public String email = null;

    /**
     * context must not be null, or the Kotlin check throws; the view may be null.
     */
    public ContactInputPresenter(ContactInputView contactInputView, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.listener = contactInputView;
        this.context = context;
    }

    @Override
    public void setRegionCode(String regionCode) {
        Intrinsics.checkNotNullParameter(regionCode, "regionCode");
        // Locale.ROOT keeps the case conversion free of language-specific rules, so the result
        // does not change with the device language.
        Locale locale = Locale.ROOT;
        // The region is stored in upper case with the root locale, so "fr" becomes "FR". The
        // view is refreshed right away.
        String upperCase = regionCode.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
        this.regionCode = upperCase;
        refreshState();
    }

    @Override
    public void setContact(String email, String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.email = email;
        refreshState();
    }

    @Override
    public boolean isPhoneValid() {
        String phone = this.phoneNumber;
        // Valid only when phone and region are both non-null, neither is rejected by StringsKt.o, and
        // the parsed number passes both library checks. A parse failure in either check makes it
        // invalid.
        if (phone != null && !StringsKt.isBlank(phone)) {
            String region = this.regionCode;
            if (region != null && !StringsKt.isBlank(region)) {
                PhoneNumberHolder phoneNumberHolder = PhoneNumberHolder.INSTANCE;
                String number = this.phoneNumber;
                if (number == null) {
                    number = "";
                }
                String code = this.regionCode;
                if (code == null) {
                    code = "";
                }
                Intrinsics.checkNotNullParameter(number, "phoneNumber");
                Intrinsics.checkNotNullParameter(code, "regionCode");
                PhoneNumberUtil phoneNumberUtil = PhoneNumberHolder.phoneNumberUtil;
                boolean firstCheck = false;
                try {
                    // isPossibleNumber only tests whether the length fits the region, so the
                    // stricter isValidNumber check below must pass as well.
                    firstCheck = phoneNumberUtil.isPossibleNumber(phoneNumberUtil.parse(number, code));
                } catch (NumberParseException e) {
                    // An unparsable number fails the check
                }
                if (firstCheck) {
                    PhoneNumberHolder phoneNumberHolder2 = PhoneNumberHolder.INSTANCE;
                    String number2 = this.phoneNumber;
                    if (number2 == null) {
                        number2 = "";
                    }
                    String code2 = "";
                    String region2 = this.regionCode;
                    if (region2 != null) {
                        code2 = region2;
                    }
                    Intrinsics.checkNotNullParameter(number2, "phoneNumber");
                    Intrinsics.checkNotNullParameter(code2, "regionCode");
                    Boolean secondCheck;
                    try {
                        PhoneNumberUtil phoneNumberUtil2 = PhoneNumberHolder.phoneNumberUtil;
                        // isValidNumber also checks that the number falls in a range assigned for
                        // the region.
                        secondCheck = phoneNumberUtil2.isValidNumber(phoneNumberUtil2.parse(number2, code2));
                    } catch (NumberParseException e) {
                        Log.e("LibPhoneNumberUtils", "number parse exception thrown");
                        secondCheck = null;
                    }
                    // secondCheck is null after a parse failure, so this comparison fails and the
                    // method returns false.
                    if (Intrinsics.areEqual(secondCheck, Boolean.TRUE)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isEmailValid() {
        boolean matches;
        String mail = this.email;
        // A null email is invalid; an empty string also fails, because both sides of the @ need at
        // least one character.
        if (mail == null) {
            matches = false;
        } else {
            Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*$");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(EMAIL_PATTERN)");
            matches = pattern.matcher(mail).matches();
        }
        return matches;
    }

    @Override
    public void searchNumber() {
        ContactInputView contactInputView = this.listener;
        if (contactInputView != null) {
            // The spinner is shown before the request, and each callback path hides it first.
            contactInputView.setLoading(true);
        }
        PublicUserInfoService publicUserInfoService = (PublicUserInfoService) ServiceFactory.PublicUserInfoServiceFactory.INSTANCE.create(this.context, null, null);
        PhoneNumberHolder phoneNumberHolder = PhoneNumberHolder.INSTANCE;
        String number = this.phoneNumber;
        if (number == null) {
            number = "";
        }
        String code = this.regionCode;
        if (code == null) {
            code = "";
        }
        Intrinsics.checkNotNullParameter(number, "phoneNumber");
        Intrinsics.checkNotNullParameter(code, "regionCode");
        String formatted;
        try {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberHolder.phoneNumberUtil;
            // E.164 gives a plus sign, the country code and the national digits, so "06 12 34 56
            // 78" with "FR" becomes "+33612345678". If parsing fails, formatted stays null and the
            // search is sent with "" as the phone.
            formatted = phoneNumberUtil.format(phoneNumberUtil.parse(number, code), PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            Log.e("LibPhoneNumberUtils", "number parse exception thrown");
            formatted = null;
        }
        String mail = this.email;
        // enqueue runs the request asynchronously, and the results arrive in the callbacks below.
        // A null email is sent as "".
        publicUserInfoService.search(mail == null ? "" : mail, formatted != null ? formatted : "").enqueue(new Callback<UserSearchItem[]>() {
            @Override
            public void onFailure(Call<UserSearchItem[]> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ContactInputView loadingListener = ContactInputPresenter.this.listener;
                if (loadingListener != null) {
                    loadingListener.setLoading(false);
                }
                ContactInputView errorListener;
                Integer errorCode;
                int message;
                // An ApiException (no network) maps to code 5_1_5 with the network-unavailable message; any other
                // failure maps to 5_1_6. With no view, the failure is dropped.
                if (t instanceof e.f.a.a.error.ApiException) {
                    errorListener = ContactInputPresenter.this.listener;
                    if (errorListener == null) {
                        return;
                    }
                    errorCode = R.string.error_code_5_1_5;
                    message = R.string.network_unavailable;
                } else {
                    errorListener = ContactInputPresenter.this.listener;
                    if (errorListener == null) {
                        return;
                    }
                    errorCode = R.string.error_code_5_1_6;
                    message = R.string.search_natid_common_error;
                }
                // The third argument is always null here.
                errorListener.onValueChanged(errorCode, message, null);
            }

            @Override
            public void onResponse(Call<UserSearchItem[]> call, Response<UserSearchItem[]> response) {
                try {
                    ErrorResponse errorResponse;
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    ContactInputView loadingListener = ContactInputPresenter.this.listener;
                    if (loadingListener != null) {
                        loadingListener.setLoading(false);
                    }
                    int code = response.code();
                    // A 200 with a body delivers the results. A 200 without a body only hides the
                    // spinner. A 400 decodes the error body, and any other code maps to 5_1_4.
                    if (code == 200) {
                        UserSearchItem[] body = response.body();
                        if (body != null) {
                            ContactInputPresenter contactInputPresenter = ContactInputPresenter.this;
                            // The fields are cleared without calling refreshState, so the view
                            // keeps its last state until the next setter call.
                            contactInputPresenter.regionCode = null;
                            contactInputPresenter.phoneNumber = null;
                            contactInputPresenter.email = null;
                            org.greenrobot.eventbus.EventBus.getDefault().post(new UserSearchRequest(body));
                        }
                    } else if (code != 400) {
                        ContactInputView serverErrorListener = ContactInputPresenter.this.listener;
                        if (serverErrorListener != null) {
                            serverErrorListener.onValueChanged(Integer.valueOf((int) R.string.error_code_5_1_4), Integer.valueOf((int) R.string.search_natid_common_error), null);
                        }
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        // string() reads the whole error body, and its IOException is passed out
                        // unchanged by the catch below.
                        String string = errorBody == null ? null : errorBody.string();
                        try {
                            // Gson returns null for a null or empty string, which leads to the
                            // 5_1_3 branch; malformed JSON throws and ends up there too.
                            errorResponse = new GsonBuilder().create().fromJson(string, ErrorResponse.class);
                        } catch (Exception e) {
                            Log.e("ErrorApi", "fromString: ", e);
                            errorResponse = null;
                        }
                        if (errorResponse != null) {
                            // The code "BUSI-COMMON-1" maps to 5_1_1 with the no-user-found
                            // message, and any other code maps to 5_1_2.
                            if (Intrinsics.areEqual(errorResponse.getCode(), "BUSI-COMMON-1")) {
                                ContactInputView notFoundListener = ContactInputPresenter.this.listener;
                                if (notFoundListener != null) {
                                    notFoundListener.onValueChanged(Integer.valueOf((int) R.string.error_code_5_1_1), Integer.valueOf((int) R.string.search_natid_no_user_found), null);
                                }
                            } else {
                                ContactInputView badRequestListener = ContactInputPresenter.this.listener;
                                if (badRequestListener != null) {
                                    badRequestListener.onValueChanged(Integer.valueOf((int) R.string.error_code_5_1_2), Integer.valueOf((int) R.string.search_natid_common_error), null);
                                }
                            }
                        } else {
                            ContactInputView unreadableErrorListener = ContactInputPresenter.this.listener;
                            if (unreadableErrorListener != null) {
                                unreadableErrorListener.onValueChanged(Integer.valueOf((int) R.string.error_code_5_1_3), Integer.valueOf((int) R.string.search_natid_common_error), null);
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    // The try block lets checked exceptions such as the IOException from string()
                    // leave onResponse, which declares none; rethrow never returns normally.
                    throw rethrow(throwable);
                }
            }

            // Rethrows any throwable, checked ones included, without wrapping it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    /**
     * Checks both fields against the current values. The formatted number is sent only when the
     * phone is valid, so an invalid number leaves the earlier display as it was.
     */
    public void refreshState() {
        String formatted;
        boolean isPhoneValid = isPhoneValid();
        boolean isEmailValid = isEmailValid();
        if (isPhoneValid) {
            ContactInputView contactInputView = this.listener;
            if (contactInputView != null) {
                PhoneNumberHolder phoneNumberHolder = PhoneNumberHolder.INSTANCE;
                String number = this.phoneNumber;
                if (number == null) {
                    number = "";
                }
                String code = this.regionCode;
                if (code == null) {
                    code = "";
                }
                Intrinsics.checkNotNullParameter(number, "phoneNumber");
                Intrinsics.checkNotNullParameter(code, "regionCode");
                try {
                    PhoneNumberUtil phoneNumberUtil = PhoneNumberHolder.phoneNumberUtil;
                    // NATIONAL format uses the region's local layout, so "0612345678" with "FR"
                    // shows as "06 12 34 56 78".
                    formatted = phoneNumberUtil.format(phoneNumberUtil.parse(number, code), PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                } catch (NumberParseException e) {
                    Log.e("LibPhoneNumberUtils", "number parse exception thrown");
                    formatted = null;
                }
                contactInputView.showNationalNumber(formatted != null ? formatted : "");
            }
        }
        ContactInputView contactInputView2 = this.listener;
        if (contactInputView2 != null) {
            // Submit is enabled only when both the email and the phone pass.
            contactInputView2.setSubmitEnabled(isEmailValid && isPhoneValid);
        }
    }
}
