/*
 * Operations a contact-search screen calls on its presenter: set input, validate, search.
 */
package app.ui.contact.input;

public interface ContactInput {
    boolean isEmailValid();

    boolean isPhoneValid();

    void searchNumber();

    void setContact(String email, String phoneNumber);

    void setRegionCode(String regionCode);
}
