/*
 * Checks that Texts.pluralSuffix gives no suffix for zero or one and "s" for two.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextsTest {

    @Test
    public void pluralFromTwoOn() {
        assertEquals("", Texts.pluralSuffix(0));
        assertEquals("", Texts.pluralSuffix(1));
        assertEquals("s", Texts.pluralSuffix(2));
    }
}
