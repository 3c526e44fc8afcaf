/*
 * Drives the activation-code screen against a local stub backend along three paths: a national id
 * searched directly, an unknown national id, and a national id found from a mail address and phone
 * number. Each test starts the backend and points the API factory and the client configuration at
 * it before the activity is built. Teardown puts back the URL, the configuration and the default
 * locale so that later tests see none of them. Views are reached through the root fragment and its
 * child fragments. Because answers arrive off the main thread, waitFor keeps draining the main
 * looper until the screen shows them.
 */
package app.ui.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.service.ServiceFactory;
import app.net.ClientConfig;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.askactivation.AskActivationActivity;

import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Backend;

/** "Receive activation": ask for the code by national id, or find the national id first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AskActivationTest {
    private Backend backend;
    private ActivityController<AskActivationActivity> controller;
    /**
     * Captured when the test instance is created, so that stop can restore the default that the
     * mail-and-phone test changes.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        // Set before the activity is built, so the screen's requests from its first start reach
        // this stub.
        ServiceFactory.Companion.setApiUrl(backend.baseUrl());
        // The header configuration App.onCreate installs.
        ClientConfig.instance = new ClientConfig(false, Collections.emptyMap(), null);
        // setup takes the activity through create, start and resume, so the root fragment exists
        // by the time view() looks it up.
        controller = Robolectric.buildActivity(AskActivationActivity.class).setup();
    }

    @After
    public void stop() {
        backend.stop();
        // Cleared along with the configuration, so no later test reaches this backend after stop
        // has shut it down.
        ServiceFactory.Companion.setApiUrl(null);
        ClientConfig.instance = null;
        Locale.setDefault(locale);
    }

    @Test
    public void natIdWithBothChannelsGetsTheCode() {
        searchNatId("810000000011");
        // The result panel appears once the backend answers; a non-empty SMS line shows that this
        // id has a phone channel.
        View result = view(R.id.ask_activation_result_ll);
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) view(R.id.ask_activation_result_sms_tv)).getText().length() > 0);

        view(R.id.ask_activation_btn).performClick();
        // The activity finishes after the code is sent, and only then is the backend's sent list
        // read, so exactly one mail is expected for this address.
        waitFor(() -> controller.get().isFinishing());
        assertEquals(1, backend.sent("anne.martin@example.org").size());
        assertEquals(controller.get().getString(R.string.send_code_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownNatIdShowsItsError() {
        searchNatId("810000000099");
        // The unknown id comes back as an AlertDialog, which errorDialog finds among the shown
        // dialogs.
        waitFor(() -> errorDialog() != null);
        TextView message = errorDialog().findViewById(android.R.id.message);
        assertEquals(controller.get().getString(R.string.ask_activation_search_natid_unknown), message.getText().toString());
    }

    @Test
    public void searchByMailAndPhoneListsTheMatchAndSendsTheCode() {
        // A region the country list lacks: the first country stands in until one is chosen.
        Locale.setDefault(Locale.ROOT);
        // The help button adds SearchNatIdFragment under the root; idle runs that pending
        // transaction so requireView succeeds.
        view(R.id.ask_activation_help_btn).performClick();
        idle();
        View form = child("SearchNatIdFragment").requireView();
        ((TextView) form.findViewById(R.id.search_natid_email_tiet)).setText("lea.petit@example.org");
        ((TextView) form.findViewById(R.id.search_natid_phone_tiet)).setText("06 98 76 54 32");
        // A mail and a phone are filled in but no dial code is chosen yet, so search stays
        // disabled.
        assertEquals(false, form.findViewById(R.id.search_natid_btn).isEnabled());

        // Opens the country picker; after each step, idle lets the filter and the click handlers
        // run on the main looper.
        form.findViewById(R.id.search_natid_dial_code_tv).performClick();
        idle();
        Dialog countries = ShadowDialog.getLatestDialog();
        ((TextView) countries.findViewById(R.id.autocomplete_filter_et)).setText("France");
        idle();
        ListView list = countries.findViewById(R.id.autocomplete_results_lv);
        list.performItemClick(null, 0, 0);
        idle();
        // Picking the first filtered country sets the dial code to "+ 33", which completes the
        // form and enables search.
        assertEquals("+ 33", ((TextView) form.findViewById(R.id.search_natid_dial_code_tv)).getText().toString());
        assertTrue(form.findViewById(R.id.search_natid_btn).isEnabled());

        form.findViewById(R.id.search_natid_btn).performClick();
        // The result fragment is added after the backend answers; both the fragment and its view
        // must exist before the list is read.
        waitFor(() -> child("SearchNatIdResultFrgmt") != null && child("SearchNatIdResultFrgmt").getView() != null);
        RecyclerView results = child("SearchNatIdResultFrgmt").requireView().findViewById(R.id.search_natid_result_list);
        // Measured with unspecified specs and laid out at 1000×2000, because a RecyclerView
        // creates its row views during layout; without this, getChildAt(0) finds no row.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        assertEquals(1, results.getAdapter().getItemCount());
        View row = results.getChildAt(0);
        assertEquals("Sage-Femme en formation\nIdentifiant national : 810000000033",
                ((TextView) row.findViewById(R.id.search_natid_result_info)).getText().toString());

        // The row opens a confirmation dialog; its OK sends the code to the searched mail address
        // and finishes the activity.
        row.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ask_activation_dialog_ok).performClick();
        waitFor(() -> controller.get().isFinishing());
        assertEquals(1, backend.sent("lea.petit@example.org").size());
    }

    /**
     * Returns the first recorded AlertDialog that is still showing, or null, so that waitFor can
     * poll until the error appears.
     */
    private static Dialog errorDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private void searchNatId(String natId) {
        ((TextView) view(R.id.ask_activation_search_tiet)).setText(natId);
        view(R.id.ask_activation_search_iv).performClick();
    }

    /**
     * Searches the root fragment's view, so it throws if the root has no view yet.
     */
    private View view(int id) {
        return child(AskActivationRootFragment.TAG).requireView().findViewById(id);
    }

    /**
     * Returns null while the child's transaction is still pending, which is what the waitFor
     * conditions rely on.
     */
    private Fragment child(String tag) {
        Fragment root = controller.get().getSupportFragmentManager().findFragmentByTag(AskActivationRootFragment.TAG);
        return root.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The backend answers on OkHttp's threads; Retrofit hands the answer to the main looper. */
    private static void waitFor(BooleanSupplier condition) {
        // Fails with an AssertionError after ten seconds. Between checks it runs queued
        // main-looper work and sleeps 20 ms, so a reply arriving after 300 ms is seen within about
        // fifteen passes.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
