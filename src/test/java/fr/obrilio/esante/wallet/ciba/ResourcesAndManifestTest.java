/*
 * Checks the app's resources and manifest under Robolectric. Every file in src/main/res/layout is
 * inflated in an AppCompatActivity using AppTheme. Five generated bindings are inflated through
 * their static inflate method by reflection. The launcher intent and a browsable https link are
 * resolved against the package. Both file paths are relative, so the test has to run from the
 * folder that holds build-excludes.txt and src/main/res.
 */
package fr.obrilio.esante.wallet.ciba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesAndManifestTest {

    /** Every layout of the app inflates with the app's theme, and the bindings that inflate their own layout bind it. */
    @Test
    public void everyLayoutInflatesAndTheSelfInflatingBindingsBind() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The whole exclusion file is read as one string, and entries are matched by substring
        // search.
        String excluded = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("build-excludes.txt")));
        for (java.io.File file : new java.io.File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            // The layout name is the file name without ".xml", and it is looked up in the app's
            // package.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            View view;
            try {
                try {
                    // The first attempt inflates with no parent, which works for any layout whose
                    // root is a plain view.
                    view = inflater.inflate(id, null, false);
                } catch (android.view.InflateException e) {
                    // A <merge> root needs a parent to merge into.
                    view = inflater.inflate(id, new android.widget.FrameLayout(activity), true);
                }
            } catch (android.view.InflateException e) {
                // Only a view class that build-excludes.txt still leaves out of the build may be missing.
                Throwable cause = e;
                // Follows the chain to the deepest cause. For a missing class its message is the
                // class name, e.g. "a.b.C" becomes "a/b/C.java", and that path must appear in
                // build-excludes.txt to be skipped.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                String path = cause.getMessage().replace('.', '/') + ".java";
                if (cause instanceof ClassNotFoundException && excluded.contains(path)) {
                    continue;
                }
                // Any other inflation failure is rethrown and fails the test.
                throw e;
            }
            assertNotNull(name, view);
        }
        for (String name : new String[] {"ActivationFormBinding", "ActivityItemBinding", "EmptyListItemBinding",
                "RefreshableListBinding", "ScreenFormBinding"}) {
            Method inflate = Class.forName("app.ui.binding." + name)
                    .getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
            // inflate is static, so it is invoked with a null target; a null parent and false
            // leave the root unattached.
            assertNotNull(name, inflate.invoke(null, inflater, null, false));
        }
    }

    /** The launcher is MainActivity and the activation mail link opens ActivationActivity. */
    @Test
    public void manifestResolvesTheStartAndTheActivationLink() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry and must point at
        // MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("fr.obrilio.esante.wallet.MainActivity", launch.getComponent().getClassName());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/mail?token=abc"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, found.size());
        assertEquals("fr.obrilio.esante.wallet.ui.activation.ActivationActivity", found.get(0).activityInfo.name);
    }
}
