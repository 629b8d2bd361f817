package de.obtavia.barmer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import de.obtavia.barmer.base.Preferences;
import de.obtavia.barmer.base.ScreenType;
import de.obtavia.barmer.common.BarmerApp;
import de.obtavia.barmer.data.UserSession;
import de.obtavia.barmer.model.EAPIModel;
import de.obtavia.barmer.network.ServiceClient;
import de.obtavia.barmer.network.ServiceRequest;
import de.obtavia.barmer.screens.EntryScreen;
import de.obtavia.barmer.screens.Screen;
import de.obtavia.barmer.views.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import standin.AppsApiService;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * A ClassRule keeps one service on port 443 for all tests, so its lists carry over from test
     * to test.
     */
    @ClassRule
    public static final TestSupport.Service SERVICE = new TestSupport.Service();
    private AppsApiService service;
    private MainActivity activity;

    @Before
    public void startApp() {
        service = SERVICE.api;
        // The push test expects exactly one receipt and the logout test expects none, so receipts
        // from an earlier test must go.
        service.readReceipts.clear();
        activity = TestSupport.start();
    }

    /**
     * The callback fills the one-slot array. If no token arrives within idleUntil's roughly five
     * seconds, this returns null.
     */
    private String refreshedToken() throws InterruptedException {
        String[] token = new String[1];
        UserSession.refreshToken(result -> token[0] = result);
        TestSupport.idleUntil(() -> token[0] != null);
        return token[0];
    }

    /** Posts to the service; returns the error and description, or null and the answer. */
    private String[] post(String url) throws InterruptedException {
        String[] answer = new String[3];
        ServiceClient.post(url, new JSONObject(), new ServiceRequest(new ServiceClient.Options()) {
            @Override
            public void onError(String error, String errorDescription) {
                answer[0] = error;
                answer[1] = errorDescription;
                answer[2] = "done";
            }

            @Override
            public void onSuccess(JSONObject response) {
                answer[1] = response.toString();
                answer[2] = "done";
            }
        });
        TestSupport.idleUntil(() -> answer[2] != null);
        return answer;
    }

    @Test
    public void sessionIsNullSafeAndInvalidInTheBackground() {
        BarmerApp app = BarmerApp.instance;
        assertFalse(app.hasSession());
        assertFalse(app.isSessionValid());
        // A fresh app has no session, so the getters must give null instead of throwing.
        assertEquals(Arrays.asList(null, null, null), Arrays.asList(app.getUserId(), app.getUserName(), app.getUserRole()));

        EAPIModel session = new EAPIModel();
        session.userId = "42";
        session.userName = "Erika";
        session.userRole = "patient";
        session.valid = true;
        // offline is set first to show that setSession clears it.
        app.offline = true;
        app.setSession(session, null);
        assertFalse(app.offline);
        assertTrue(app.isSessionValid());
        assertEquals(Arrays.asList("42", "Erika", "patient"), Arrays.asList(app.getUserId(), app.getUserName(), app.getUserRole()));
        // appInBackground is static, so it is reset at once to keep later tests in the foreground.
        BarmerApp.appInBackground = true;
        assertFalse(app.isSessionValid());
        BarmerApp.appInBackground = false;
        session.valid = false;
        assertFalse(app.isSessionValid());
    }

    @Test
    public void logoutInvalidatesTheTokenThatRequestsSend() throws Exception {
        String token = refreshedToken();
        assertEquals(token, ServiceClient.session.token);
        assertTrue(service.validTokens.contains(token));

        Boolean[] loggedOut = new Boolean[1];
        // setSession(null, ...) clears the client token at once, as the next line checks before
        // any idling. The callback then reports whether a token was invalidated on the service.
        BarmerApp.instance.setSession(null, result -> loggedOut[0] = result);
        assertNull(ServiceClient.session.token);
        TestSupport.idleUntil(() -> loggedOut[0] != null);
        assertTrue(loggedOut[0]);
        assertFalse(service.validTokens.contains(token));

        // Restoring the old token shows that the service now rejects it: the receipt fails with
        // invalid_token and nothing is recorded.
        ServiceClient.session.token = token;
        assertEquals("invalid_token", post(EAPIModel.SERVICE_URL + "PushNotificationRead")[0]);
        assertTrue(service.readReceipts.isEmpty());

        // With no token left, the second logout has nothing to invalidate, so its callback gets
        // false.
        ServiceClient.session.token = null;
        loggedOut[0] = null;
        BarmerApp.instance.setSession(null, result -> loggedOut[0] = result);
        TestSupport.idleUntil(() -> loggedOut[0] != null);
        assertFalse("nothing to invalidate", loggedOut[0]);
    }

    @Test
    public void pushReadReceiptReachesTheServiceWithTheToken() throws Exception {
        String token = refreshedToken();
        activity.sendPushNotificationRead();
        TestSupport.idleUntil(() -> !service.readReceipts.isEmpty());
        assertEquals(Arrays.asList(token), service.readReceipts);
    }

    @Test
    public void serviceErrorsReachOnError() throws Exception {
        // subList(0, 2) drops the completion flag from the compared answer.
        assertEquals(Arrays.asList("unknown_endpoint", "No endpoint Nope"),
                Arrays.asList(post(EAPIModel.SERVICE_URL + "Nope")).subList(0, 2));
        assertEquals("network", post("https://unknown.healthapp.example/")[0]);
    }

    @Test
    public void onlineNeedsANetworkAndNoOfflineFlag() {
        BarmerApp app = BarmerApp.instance;
        assertTrue(app.isOnline());
        app.offline = true;
        assertFalse(app.isOnline());
        // With offline set, isNetworkAvailable(true) still holds. Only removing the active network
        // info makes it false.
        assertTrue(app.isNetworkAvailable(true));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(app.isNetworkAvailable(true));
    }

    @Test
    public void inactivityEndsTheSessionAfter48HoursButNotDuringVideo() throws Exception {
        EAPIModel session = new EAPIModel();
        session.accessLevel = "1";
        BarmerApp.instance.setSession(session, null);
        String token = refreshedToken();
        activity.showScreen(new Screen(R.layout.fragment_video, "Video", ScreenType.VIDEO));
        // The interaction arms the timer. The runnable is kept so the test can see whether it gets
        // replaced.
        activity.onUserInteraction();
        Runnable timer = activity.inactivityRunnable;
        assertNotNull(timer);
        // On the video screen, 48 idle hours post a new timer instead of starting the logout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(48));
        assertNotSame("postponed", timer, activity.inactivityRunnable);
        assertFalse(activity.loggingOut);

        Screen chat = new Screen(R.layout.fragment_chat, "Chat", null);
        chat.forceReload = true;
        // Leaving the video screen lets the next 48 hours expire the session and show the expiry
        // dialog.
        activity.showScreen(chat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(48));
        assertTrue(activity.loggingOut);
        Dialog dialog = activity.activeDialog;
        assertEquals(activity.getString(R.string.loginSessionExpiredMsg), TestSupport.dialogText(dialog));
        // Confirming starts the logout behind a busy dialog. Once loggingOut drops, the session is
        // gone, the token is invalid on the service and the entry screen is current.
        dialog.findViewById(R.id.btnDialogButton1).performClick();
        assertTrue(activity.isBusyDialogShowing());
        TestSupport.idleUntil(() -> !activity.loggingOut);
        assertFalse(activity.isBusyDialogShowing());
        assertFalse(BarmerApp.instance.hasSession());
        assertFalse(service.validTokens.contains(token));
        assertTrue(activity.currentScreen instanceof EntryScreen);
    }

    @Test
    public void clearUserSessionDataKeepsOnlyTheUserId() {
        Preferences.put("MESSAGES", "Nachrichten");
        Preferences.put("PASSWORD", "geheim");
        // Without a session, the call leaves the preferences untouched.
        activity.clearUserSessionData();
        assertEquals("without a session nothing changes", "geheim", Preferences.get("PASSWORD"));
        EAPIModel session = new EAPIModel();
        session.userId = "42";
        BarmerApp.instance.session = session;
        // With a session whose userId is "42", the call removes MESSAGES and stores 42 under
        // USER_ID.
        activity.clearUserSessionData();
        assertNull(Preferences.get("MESSAGES"));
        assertEquals("42", Preferences.get("USER_ID"));
        assertEquals("PASSWORD", Preferences.get("PASSWORD"));
    }
}
