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

    @Test
    public void hashIsSha256InLowerCaseHex() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Texts.sha256("abc"));
    }
}
