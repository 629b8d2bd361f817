package de.obtavia.barmer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import de.obtavia.barmer.common.BarmerApp;
import de.obtavia.barmer.network.ServiceClient;
import de.obtavia.barmer.views.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Starts the app as its launcher would, and waits for the service's answers.
 */
final class TestSupport {
    private TestSupport() {
    }

    /** The app's process state is static; each test starts from a logged-out, default app. */
    static MainActivity start() {
        ServiceClient.session.token = null;
        BarmerApp.config = new BarmerApp.Config();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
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
