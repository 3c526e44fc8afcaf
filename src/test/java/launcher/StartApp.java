package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.AndroidKeyStoreProvider;
import stubs.Backend;
import testsupport.StartHost;

/**
 * The start, run as `mvn -B -q test -Dtest=StartApp`: the host's part of starting the app as a
 * fresh install is started (the backend stand-in on this machine, the app pointed at it, the
 * phone's key store), then the app's own start from the manifest: App, then the launcher activity.
 * It prints the texts of the screen the app ends on and draws it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void host() throws IOException {
        String url = Backend.start().baseUrl();
        System.setProperty("wallet.baseUrl", url);
        System.setProperty("wallet.apiUrl", url);
        System.setProperty("wallet.apiSecureUrl", url);
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartHost.installProviders(app);
        List<Intent> started = new ArrayList<>();
        started.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        List<Activity> open = new ArrayList<>();
        // Each activity the app starts is brought up in the order it was started, until the app
        // has settled; one started with FLAG_ACTIVITY_CLEAR_TASK ends those before it.
        for (int idle = 0; idle < 20; ) {
            if (!started.isEmpty()) {
                Intent intent = started.remove(0);
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    open.forEach(Activity::finish);
                }
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                open.add(Robolectric.buildActivity(type, intent).setup().get());
                idle = 0;
            } else {
                Thread.sleep(100);
                idle++;
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric hands the started activities back newest first.
            List<Intent> batch = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                batch.add(0, next);
            }
            started.addAll(batch);
        }
        open.removeIf(Activity::isFinishing);
        Activity shown = open.get(open.size() - 1);
        View screen = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getName());
        printTexts(screen);
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("Drawn to target/start.png");
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
