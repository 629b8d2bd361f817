package de.obtavia.barmer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obtavia.barmer.views.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.AppsApiService;

/**
 * The app's start on this machine, where Robolectric is the host: launches the real MainActivity
 * (with BarmerApp as its application, from the manifest) while the service stand-in is up,
 * writes a screenshot of the window to target/start/screen.png and prints the texts it shows.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppsApiService service = new AppsApiService(443);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the tasks posted during setup before the window is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View window = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. A zero width or height makes
            // createBitmap throw.
            Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(screen));
            File file = new File("target/start/screen.png");
            // Creates target/start when it is missing; the result is not checked.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + activity.getString(R.string.app_name) + " on "
                    + activity.currentScreen.getClass().getSimpleName() + "; screenshot: " + file.getAbsolutePath());
            if (!printTexts(window)) {
                System.out.println("Texts: none");
            }
        } finally {
            service.stop();
        }
    }

    /** Prints the texts of the visible views; returns whether there was one. */
    private static boolean printTexts(View view) {
        boolean printed = false;
        // A view that is not visible returns false without visiting its children, so texts inside
        // hidden groups are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
            printed = true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The recursive call runs before the OR, so every child is visited. printed stays
                // true once any descendant has printed a text.
                printed |= printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
        return printed;
    }
}
