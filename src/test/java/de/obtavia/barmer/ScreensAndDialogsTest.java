/*
 * Covers how the activity switches screens and runs its dialogs. Screen access is checked against
 * the session's level and the configured minimums. Also covered are keys and the options menu, the
 * indices reported by text, confirm, button, view and list dialogs, the busy dialog, the
 * full-screen view, the keyboard and quitting. Dialog results collect in `results` through
 * `callback`. `logIn` installs a session whose access level `showScreen` compares against.
 */
package de.obtavia.barmer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.obtavia.barmer.base.ResultCallback;
import de.obtavia.barmer.base.ScreenType;
import de.obtavia.barmer.common.BarmerApp;
import de.obtavia.barmer.model.EAPIModel;
import de.obtavia.barmer.network.ServiceClient;
import de.obtavia.barmer.screens.EntryScreen;
import de.obtavia.barmer.screens.Screen;
import de.obtavia.barmer.views.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensAndDialogsTest {
    private final MainActivity activity = TestSupport.start();
    private final List<Integer> results = new ArrayList<>();
    private final ResultCallback<Integer> callback = results::add;

    /**
     * Replaces the app's session; the access level is a string that the screen checks compare.
     */
    private EAPIModel logIn(String accessLevel) {
        EAPIModel session = new EAPIModel();
        session.accessLevel = accessLevel;
        BarmerApp.instance.session = session;
        return session;
    }

    private TextView view(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void showScreenKeepsTheOpenScreenAndChecksAccess() {
        Screen entry = activity.currentScreen;
        // Showing a screen of the same kind without `forceReload` keeps the current instance; with
        // `forceReload`, the new one replaces it.
        activity.showScreen(new EntryScreen());
        assertSame(entry, activity.currentScreen);
        EntryScreen reload = new EntryScreen();
        reload.forceReload = true;
        activity.showScreen(reload);
        assertSame(reload, activity.currentScreen);

        Screen video = new Screen(R.layout.fragment_video, "Video", ScreenType.VIDEO);
        // Without a session, the video screen is refused and the current screen stays.
        activity.showScreen(video);
        assertSame("no session", reload, activity.currentScreen);
        EAPIModel session = logIn("1");
        // Minimum levels are keyed by the screen type's id as a string. With 2 configured, level 1
        // is refused and level 2 accepted.
        BarmerApp.config.minAccessLevels.put(Integer.toString(ScreenType.VIDEO.id), "2");
        activity.showScreen(video);
        assertSame("below the configured level", reload, activity.currentScreen);
        session.accessLevel = "2";
        activity.showScreen(video);
        assertSame(video, activity.currentScreen);

        ViewGroup container = activity.findViewById(R.id.container);
        // The container holds only the new screen's root. Showing it turns on the action bar, its
        // elevation, the status bar colour and the light status bar flag.
        assertEquals(1, container.getChildCount());
        assertEquals("layout/fragment_video_0", container.getChildAt(0).getTag());
        assertTrue(activity.getActionBar().isShowing());
        assertEquals(activity.getResources().getDimension(R.dimen.action_bar_elevation),
                activity.findViewById(R.id.appBar).getElevation(), 0.01f);
        assertEquals(activity.getColor(R.color.statusBarColor), activity.getWindow().getStatusBarColor());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        Screen remote = new Screen(R.layout.fragment_remote_treatment, "Fern", ScreenType.REMOTE_TREATMENT);
        remote.forceReload = true;
        // No minimum is configured for remote treatment, so the default of 1 applies: level 0 is
        // refused and level 1 is let through.
        session.accessLevel = "0";
        activity.showScreen(remote);
        assertSame("below the default level 1", video, activity.currentScreen);
        session.accessLevel = "1";
        activity.showScreen(remote);
        assertSame(remote, activity.currentScreen);
    }

    @Test
    public void keysAndMenuGoToTheScreen() {
        logIn("1");
        activity.showScreen(new Screen(R.layout.fragment_video, "Video", ScreenType.VIDEO));
        // Unlike on the entry screen, back is not consumed here, and neither is search; a null
        // event is accepted.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_SEARCH, null));
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.container)).getMenu();
        // The activity keeps the options menu, and preparing it succeeds.
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertSame(menu, activity.optionsMenu);
        assertTrue(activity.onPrepareOptionsMenu(menu));
    }

    @Test
    public void dialogButtonsReportTheirIndices() {
        // Blank text shows no dialog: null is returned and the callback gets null at once.
        assertNull(activity.showTextDialog(" ", null, null, false, false, callback));
        assertEquals(Arrays.asList((Integer) null), results);
        results.clear();

        Dialog dialog = activity.showTextDialog("Text", null, null, false, false, callback);
        assertTrue(dialog.isShowing());
        assertSame(dialog, activity.activeDialog);
        // By default the dialog cannot be cancelled, has no title and shows one OK button.
        // Pressing it dismisses the dialog and clears `activeDialog`.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Text", TestSupport.dialogText(dialog));
        assertEquals(View.GONE, view(dialog, R.id.tvDialogTitle).getVisibility());
        assertEquals(activity.getString(R.string.ok), view(dialog, R.id.btnDialogButton1).getText());
        assertEquals(View.GONE, view(dialog, R.id.btnDialogButton2).getVisibility());
        TestSupport.press(dialog, R.id.btnDialogButton1);
        assertFalse(dialog.isShowing());
        assertNull(activity.activeDialog);

        // A single label replaces OK.
        dialog = activity.showTextDialog("Text", null, new String[]{"Weiter"}, false, false, callback);
        assertEquals("Weiter", view(dialog, R.id.btnDialogButton1).getText());
        TestSupport.press(dialog, R.id.btnDialogButton1);

        // The confirm dialog labels its buttons JA and NEIN, and NEIN reports 1.
        dialog = activity.showConfirmDialog("Frage", callback);
        assertEquals("JA", view(dialog, R.id.btnDialogButton1).getText());
        assertEquals("NEIN", view(dialog, R.id.btnDialogButton2).getText());
        TestSupport.press(dialog, R.id.btnDialogButton2);

        // With three labels, the first goes on button 2, the second on button 3 and the last on
        // button 1.
        String[] three = {"Erster", "Zweiter", "Dritter"};
        dialog = activity.showButtonDialog("Text", false, three, callback);
        assertEquals("Erster", view(dialog, R.id.btnDialogButton2).getText());
        assertEquals("Zweiter", view(dialog, R.id.btnDialogButton3).getText());
        assertEquals("Dritter", view(dialog, R.id.btnDialogButton1).getText());
        TestSupport.press(dialog, R.id.btnDialogButton2);
        dialog = activity.showButtonDialog("Text", false, three, callback);
        TestSupport.press(dialog, R.id.btnDialogButton3);
        dialog = activity.showButtonDialog("Text", false, three, callback);
        TestSupport.press(dialog, R.id.btnDialogButton1);
        // Traced: OK gives 0, Weiter 0 and NEIN 1; then button 2 (Erster) gives 2, button 3
        // (Zweiter) 1 and button 1 (Dritter) 0.
        assertEquals(Arrays.asList(0, 0, 1, 2, 1, 0), results);

        // An empty label array hides the whole button row.
        dialog = activity.showTextDialog("Text", null, new String[0], false, false, callback);
        assertEquals(View.GONE, dialog.findViewById(R.id.rlDialogButtonsContainer).getVisibility());
    }

    @Test
    public void dialogTitleErrorStackedButtonsViewAndDeferredShow() {
        // This call sets a title, marks the text as an error and stacks three buttons. It leaves
        // the dialog registered as `activeDialog` but not yet shown.
        Dialog dialog = activity.showDialog("Fehler", null, -1, -1f, null, "Titel", true,
                new String[]{"A", "B", "C"}, true, true, callback);
        assertFalse(dialog.isShowing());
        assertSame(dialog, activity.activeDialog);
        assertEquals("Titel", view(dialog, R.id.tvDialogTitle).getText());
        assertEquals(activity.getColor(R.color.errorDialogTextColor), view(dialog, R.id.tvDialogText).getCurrentTextColor());
        RelativeLayout.LayoutParams b2 = (RelativeLayout.LayoutParams) dialog.findViewById(R.id.btnDialogButton2).getLayoutParams();
        RelativeLayout.LayoutParams b3 = (RelativeLayout.LayoutParams) dialog.findViewById(R.id.btnDialogButton3).getLayoutParams();
        // In the stacked layout, button 3 sits below button 1 and button 2 below button 3.
        assertEquals(R.id.btnDialogButton1, b3.getRules()[RelativeLayout.BELOW]);
        assertEquals(R.id.btnDialogButton3, b2.getRules()[RelativeLayout.BELOW]);

        TextView custom = new TextView(activity);
        // A custom view goes into the placeholder, and the list and text area is hidden.
        dialog = activity.showViewDialog(custom, null, null, false, callback);
        assertSame(dialog.findViewById(R.id.llDialogViewPlaceholder), custom.getParent());
        assertEquals(View.GONE, dialog.findViewById(R.id.llCustomDialogListAndText).getVisibility());
    }

    @Test
    public void choiceListHandsThePickedChoiceOn() {
        List<String> picked = new ArrayList<>();
        // Overrides `onItemSelected`, which a list row calls with its choice's label and value.
        ResultCallback<Integer> listener = new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer result) {
                results.add(result);
            }

            @Override
            public void onItemSelected(String first, String second) {
                picked.add(first);
                picked.add(second);
            }
        };
        List<Pair<String, String>> choices = Arrays.asList(new Pair<>("Eins", "1"), new Pair<>("Zwei", "2"));
        // A list with no text and no buttons. The 20 is a size in density-independent units, so at
        // density 2 a row's text is 40 pixels.
        Dialog dialog = activity.showDialog(null, choices, -1, 20f, null, null, false, null, false, false, listener);
        assertEquals(View.GONE, view(dialog, R.id.tvDialogText).getVisibility());
        assertEquals(View.GONE, view(dialog, R.id.btnDialogButton1).getVisibility());
        ListView list = dialog.findViewById(R.id.lstDialog);
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("Zwei", row.getText());
        assertEquals(20f * activity.getResources().getDisplayMetrics().density, row.getTextSize(), 0.01f);
        // Clicking a row passes its pair on, dismisses the dialog and clears `activeDialog`, with
        // no `onResult` call.
        row.performClick();
        assertEquals(Arrays.asList("Zwei", "2"), picked);
        assertFalse(dialog.isShowing());
        assertNull(activity.activeDialog);
        assertTrue(results.isEmpty());
    }

    @Test
    public void busyDialogShowsOnceSpinsAndHides() {
        activity.showBusyDialog(true, "Bitte warten");
        Dialog busy = activity.busyDialog;
        assertTrue(activity.isBusyDialogShowing());
        assertEquals("Bitte warten", view(busy, R.id.tvBusyDialogText).getText());
        // A second show while the dialog is up reuses the same dialog.
        activity.showBusyDialog(true, "Noch einmal");
        assertSame(busy, activity.busyDialog);
        // After 100 ms, the spinner image has an animation running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View spinner = busy.findViewById(R.id.imgBusy);
        assertNotNull(spinner.getAnimation());
        // Hiding dismisses the dialog, clears the field and stops the spinner.
        activity.showBusyDialog(false, null);
        assertNull(activity.busyDialog);
        assertFalse(busy.isShowing());
        assertNull(spinner.getAnimation());
    }

    @Test
    public void fullScreenViewShowsOneViewAndCallsBackOnce() {
        ViewGroup holder = activity.getFullScreenContainer();
        View first = new View(activity);
        // Showing makes the holder visible and the action bar shown.
        activity.showFullScreenView(first, false, true, callback);
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertTrue(activity.getActionBar().isShowing());
        // While one view is shown, a further call is ignored and the first view stays the only
        // child.
        activity.showFullScreenView(new View(activity), true, false, null);
        assertEquals(1, holder.getChildCount());
        assertSame(first, holder.getChildAt(0));

        // Closing hides and empties the holder and restores the action bar as the screen has it. A
        // second close does not call back again, so the callback got null exactly once.
        activity.closeFullScreenView();
        assertEquals(View.GONE, holder.getVisibility());
        assertEquals(0, holder.getChildCount());
        assertFalse("the entry screen has no app bar", activity.getActionBar().isShowing());
        activity.closeFullScreenView();
        assertEquals(Arrays.asList((Integer) null), results);
    }

    @Test
    public void keyboardAndQuitWithoutConfirmation() {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText field = new EditText(activity);
        shadowOf(activity).setCurrentFocus(field);
        // With the field focused, `showKeyboard` opens the soft input and `hideKeyboard` closes
        // it.
        activity.showKeyboard(field);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        activity.hideKeyboard();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        ServiceClient.session.token = "token";
        BarmerApp.instance.offline = true;
        // Quitting without confirmation finishes at once and resets the session token and the
        // offline flag.
        activity.confirmQuit(false);
        assertTrue(activity.isFinishing());
        assertNull(ServiceClient.session.token);
        assertFalse(BarmerApp.instance.offline);
    }
}
