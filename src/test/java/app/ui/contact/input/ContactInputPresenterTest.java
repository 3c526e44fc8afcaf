/*
 * Checks that ContactInputPresenter validates the phone number against the region set on it: with
 * region fr, a full ten-digit number is accepted and a truncated one is rejected, while the mail
 * address stays the same.
 */
package app.ui.contact.input;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactInputPresenterTest {

    @Test
    public void acceptsOnlyAValidNumberOfTheChosenRegion() {
        ContactInputPresenter presenter = new ContactInputPresenter(null, RuntimeEnvironment.getApplication());
        presenter.setRegionCode("fr");
        presenter.setContact("a@b.fr", "06 12 34 56 78");
        assertTrue(presenter.isPhoneValid());

        presenter.setContact("a@b.fr", "06 12 34");
        assertFalse(presenter.isPhoneValid());
    }
}
