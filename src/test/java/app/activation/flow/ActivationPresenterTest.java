/*
 * Checks how ActivationPresenter takes a one-time code from the link that opened the activity.
 * codesFilledFrom records every fillOtpCode call through a dynamic proxy of ActivationView, builds
 * a FragmentActivity whose intent is a VIEW of the link, and lets the presenter show its fragment.
 */
package app.activation.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivationPresenterTest {

    private static List<String> codesFilledFrom(String link) {
        List<String> filled = new ArrayList<>();
        // Every other view method returns null from the proxy, so the result depends only on
        // fillOtpCode calls.
        ActivationView view = (ActivationView) Proxy.newProxyInstance(ActivationView.class.getClassLoader(),
                new Class<?>[]{ActivationView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("fillOtpCode")) {
                        filled.add((String) args[0]);
                    }
                    return null;
                });
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        new ActivationPresenter(view, activity, null, null, 0).showFragment(activity);
        // When a code was filled, the intent's data must have been cleared, so the same link
        // cannot fill the code a second time.
        if (!filled.isEmpty()) {
            assertNull(activity.getIntent().getData());
        }
        return filled;
    }

    @Test
    public void theActivationLinkFillsInItsCodeOnce() {
        // Only a six-digit id is taken: "123456" fills once, a five-digit id fills nothing, and a
        // link without an id fills nothing.
        assertEquals(Collections.singletonList("123456"), codesFilledFrom("https://app.example/activation?id=123456"));
        assertEquals(Collections.emptyList(), codesFilledFrom("https://app.example/activation?id=12345"));
        assertEquals(Collections.emptyList(), codesFilledFrom("https://app.example/mail?token=a.b.c"));
    }
}
