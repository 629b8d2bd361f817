package de.obtavia.barmer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import de.obtavia.barmer.common.BarmerApp;
import de.obtavia.barmer.network.ServiceClient;
import de.obtavia.barmer.views.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.AppsApiService;

/**
 * Starts the app as its launcher would, and waits for the service's answers.
 */
final class TestSupport {
    private TestSupport() {
    }

    /**
     * Holds the controller from the latest start. Each start replaces it, and nothing here
     * destroys the previous activity.
     */
    static ActivityController<MainActivity> controller;

    /** The service stand-in, up for a test class (a ClassRule). */
    static final class Service extends ExternalResource {
        AppsApiService api;

        @Override
        protected void before() throws Exception {
            api = new AppsApiService(443);
        }

        @Override
        protected void after() {
            api.stop();
        }
    }

    /** The app's process state is static; each test starts from a logged-out, default app. */
    static MainActivity start() {
        // Resetting the token and config before setup makes the new activity start logged out,
        // with default settings.
        ServiceClient.session.token = null;
        BarmerApp.config = new BarmerApp.Config();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep, about five seconds. The sleep gives background
        // network threads time to post their answers. On timeout the loop returns quietly, and the
        // caller's assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle runs whatever the completing callback posted to the looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvDialogText)).getText().toString();
    }

    static void press(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
