/*
 * Feeds push messages through the messaging service under Robolectric and checks their effects.
 * With an activity in front, a dialog shows the message text. Otherwise a notification is posted,
 * and opening or dismissing it sends a read receipt. A shared service rule records receipts and
 * checked tokens. Each test starts with no current activity and no session token, and chooses its
 * own path from there.
 */
package de.obtavia.barmer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import de.obtavia.barmer.base.Preferences;
import de.obtavia.barmer.common.BarmerApp;
import de.obtavia.barmer.common.FcmService;
import de.obtavia.barmer.network.ServiceClient;
import de.obtavia.barmer.views.MainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

import standin.AppsApiService;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    @ClassRule
    public static final TestSupport.Service SERVICE = new TestSupport.Service();
    private AppsApiService service;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    @Before
    public void noActivity() {
        service = SERVICE.api;
        service.readReceipts.clear();
        service.checkedTokens.clear();
        // With no current activity, messages take the background path until a test starts one.
        BarmerApp.currentActivity = null;
        ServiceClient.session.token = null;
    }

    /**
     * Takes keys and values in alternation; an odd count would make data[i + 1] run past the
     * array. Idling the main looper lets posted work, such as dialogs, run before the assertions.
     */
    private static void receive(String... data) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        Robolectric.buildService(FcmService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foregroundMessageShowsItsDialog() throws Exception {
        TestSupport.start();
        Preferences.put("KEY_SILENT_TOKEN", "still");
        // A foreground message shows notificationText_foreground when it has one.
        receive("type", "1", "notificationText", "Neue Nachricht", "notificationText_foreground", "Sie haben Post");
        assertEquals("Sie haben Post", TestSupport.dialogText(TestSupport.latestDialog()));
        // A blank foreground text falls back to notificationText.
        receive("type", "5", "notificationText", "Neuer Termin", "notificationText_foreground", " ");
        assertEquals("Neuer Termin", TestSupport.dialogText(TestSupport.latestDialog()));
        // Each message triggers a check of the stored silent token, so two messages give two
        // checks.
        TestSupport.idleUntil(() -> service.checkedTokens.size() == 2);
        assertEquals(Arrays.asList("still", "still"), service.checkedTokens);
        assertEquals(0, notifications.size());
    }

    @Test
    public void backgroundMessagePostsANotificationAndTheNextResumeSendsOneReceipt() throws Exception {
        // In the background, a type 3 message posts notification id 3 on channel 10001, with the
        // badge value as its number.
        receive("type", "3", "notificationText", "Termin morgen", "badge", "2");
        Notification notification = notifications.getNotification(3);
        assertEquals("10001", notification.getChannelId());
        assertEquals(2, notification.number);
        assertEquals("Termin morgen", shadowOf(notification).getContentText());
        Intent content = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), content.getComponent().getClassName());
        // Tapping the notification opens MainActivity with the message as an extra, and a received
        // flag of 1 is stored.
        assertTrue(content.hasExtra("FCM_REMOTE_MESSAGE_EXTRA"));
        assertEquals("1", Preferences.get("KEY_NOTIFICATION_RECEIVED"));

        MainActivity activity = TestSupport.start();
        // Starting the activity sends one receipt with the new session token, clears the flag and
        // removes the notification.
        TestSupport.idleUntil(() -> !service.readReceipts.isEmpty());
        assertNull(Preferences.get("KEY_NOTIFICATION_RECEIVED"));
        assertEquals(0, notifications.size());
        assertNotNull(ServiceClient.session.token);
        assertEquals(Arrays.asList(ServiceClient.session.token), service.readReceipts);

        activity.onNewIntent(new Intent());
        // A new intent gives a second receipt time to arrive; none may arrive, so the count stays
        // at one.
        TestSupport.idleUntil(() -> service.readReceipts.size() > 1);
        assertEquals(1, service.readReceipts.size());
    }

    @Test
    public void dismissingTheNotificationSendsAReceipt() throws Exception {
        receive("type", "2", "notificationText", "Rückruf");
        // Firing the delete intent, as swiping the notification away would, also sends a receipt.
        notifications.getNotification(2).deleteIntent.send();
        TestSupport.idleUntil(() -> !service.readReceipts.isEmpty());
        assertEquals(1, service.readReceipts.size());
    }

    @Test
    public void malformedMessagesDoNothing() {
        // A message without a type, or with a type but no text, posts nothing and sets no flag. In
        // the foreground, a type 1 message without text shows no dialog.
        receive("notificationText", "ohne Typ");
        receive("type", "4");
        assertEquals(0, notifications.size());
        assertNull(Preferences.get("KEY_NOTIFICATION_RECEIVED"));
        TestSupport.start();
        receive("type", "1");
        assertNull(TestSupport.latestDialog());
    }

    @Test
    public void fetchTokenHandsTheDeviceTokenOnOnTheMainThread() {
        String[] token = new String[1];
        Thread[] thread = new Thread[1];
        // The token is handed over on the main thread and equals the messaging library's own
        // token.
        FcmService.fetchToken(context, result -> {
            token[0] = result;
            thread[0] = Thread.currentThread();
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), token[0]);
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
    }
}
