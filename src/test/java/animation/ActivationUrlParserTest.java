package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ActivationUrlParserTest {

    @Test
    public void readsTheIdOfAnActivationLinkOnly() {
        assertEquals("123456", ActivationUrlParser.extractActivationId("https://app.example/activation?id=123456"));
        assertEquals("123456", ActivationUrlParser.extractActivationId("https://app.example/activation?id=123456&lang=fr"));
        assertNull(ActivationUrlParser.extractActivationId("https://app.example/mail?token=a.b.c"));
    }
}
