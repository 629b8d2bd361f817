/*
 * Checks the launch state. The activity opens on the entry screen with the splash layout and no
 * action bar, and back asks before quitting.
 */
package de.obtavia.barmer;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;

import de.obtavia.barmer.screens.EntryScreen;
import de.obtavia.barmer.views.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntryScreenTest {
    @Test
    public void startsOnEntryScreenWhereBackAsksToQuit() {
        MainActivity activity = TestSupport.start();
        assertTrue(activity.currentScreen instanceof EntryScreen);
        ViewGroup container = activity.findViewById(R.id.container);
        // The inflated root's data-binding tag identifies the splash layout.
        assertEquals("layout/fragment_splash_0", container.getChildAt(0).getTag());
        assertFalse(activity.getActionBar().isShowing());

        // On the entry screen, back is consumed and opens the quit confirmation. The second button
        // keeps the app running; the first finishes it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog dialog = TestSupport.latestDialog();
        assertEquals(activity.getString(R.string.quitAppConfirm), TestSupport.dialogText(dialog));
        TestSupport.press(dialog, R.id.btnDialogButton2);
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.press(TestSupport.latestDialog(), R.id.btnDialogButton1);
        assertTrue(activity.isFinishing());
    }
}
