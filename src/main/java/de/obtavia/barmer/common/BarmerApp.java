/*
 * Application class that holds the app's shared state and small helpers. Process-wide values live
 * in static fields: the current MainActivity, the app instance, the component, pending items, the
 * background flag and Config. The session, offline flag, token and the keyed request, chat and
 * event maps belong to the instance. onCreate publishes the instance, clears three preference keys
 * and wraps the default uncaught-exception handler. Several static helpers reach through
 * currentActivity, so they work only once an activity has been stored there.
 */
package de.obtavia.barmer.common;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import androidx.lifecycle.LiveData;

import de.obtavia.barmer.model.AppComponent;
import de.obtavia.barmer.model.ChatEntry;
import de.obtavia.barmer.model.EAPIModel;
import de.obtavia.barmer.model.EventEntry;
import de.obtavia.barmer.model.PendingItem;
import de.obtavia.barmer.model.RequestEntry;
import de.obtavia.barmer.network.ServiceClient;
import de.obtavia.barmer.screens.BaseScreen;
import de.obtavia.barmer.state.ViewState;
import de.obtavia.barmer.util.AppExceptionHandler;
import de.obtavia.barmer.util.AppPreferences;
import de.obtavia.barmer.util.Callback;
import de.obtavia.barmer.util.Page;
import de.obtavia.barmer.views.MainActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Random;

public class BarmerApp extends Application {
    /**
     * removeUiCallback, postUiDelayed and getCurrentViewState dereference this field without a
     * null check, so callers must run while an activity is set.
     */
    public static MainActivity currentActivity;
    public static BarmerApp instance;
    public static AppComponent appComponent;
    public static ArrayList<PendingItem> pendingItems;
    /**
     * While this is true, isSessionValid reports false even for a valid session.
     */
    public static boolean appInBackground;
    public static Config config = new Config();

    /**
     * Settings of the app. minAccessLevels maps a screen type id to the lowest access level that
     * may open it; a type without an entry needs level 1.
     */
    public static class Config {
        public HashMap<String, String> minAccessLevels = new HashMap<>();
    }

    /**
     * Null means no user is logged in; the user getters then return null and hasSession returns
     * false.
     */
    public EAPIModel session = null;
    /**
     * When true, isOnline reports false whatever the network state; setSession resets it to false.
     */
    public boolean offline = false;
    public String token = null;
    public boolean dataLoaded = false;

    /**
     * LinkedHashMap keeps insertion order, so iterating these maps follows the order in which
     * entries were added.
     */
    public LinkedHashMap<String, RequestEntry> requestsByKey = new LinkedHashMap<>();
    public LinkedHashMap<String, ChatEntry> chatsByKey = new LinkedHashMap<>();
    public LinkedHashMap<String, EventEntry> eventsByKey = new LinkedHashMap<>();

    public String getUserId() {
        return session == null ? null : session.userId;
    }

    public String getUserName() {
        return session == null ? null : session.userName;
    }

    public String getUserRole() {
        return session == null ? null : session.userRole;
    }

    public static void removeUiCallback(Runnable callback) {
        currentActivity.handler.removeCallbacks(callback);
    }

    public static void postUiDelayed(Runnable callback, int millis) {
        currentActivity.handler.postDelayed(callback, millis);
    }

    public boolean hasSession() {
        return session != null;
    }

    public boolean isSessionValid() {
        // Example: a session with valid true while appInBackground is true yields false. With no
        // session the result is false without reading the flag.
        return session == null ? false : (!appInBackground && session.valid);
    }

    public boolean isOnline() {
        return isNetworkAvailable(false);
    }

    /**
     * Example: offline true with ignoreOfflineFlag false gives false regardless of the network.
     * With ignoreOfflineFlag true only the connectivity check decides, and a null active network
     * gives false.
     */
    public boolean isNetworkAvailable(boolean ignoreOfflineFlag) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (offline == false || ignoreOfflineFlag == true) && activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void showSuccessMessage(int id) {
        // Resolves the string resource and passes it on with true; showErrorMessage differs only
        // in passing false.
        c.f.c.s.g(true, getString(id));
    }

    public void showErrorMessage(int id) {
        c.f.c.s.g(false, getString(id));
    }

    public static ViewState getCurrentViewState() {
        BaseScreen currentScreen = currentActivity.currentScreen;
        return currentScreen == null ? null : currentScreen.getViewState();
    }

    /**
     * liveData itself must not be null; a null value inside it counts as blank.
     */
    public static boolean isValueBlank(LiveData<String> liveData) {
        return isNullOrBlank(liveData.getValue());
    }

    public static boolean isNullOrBlank(String value) {
        // Example: "  " trims to length 0 and is blank, as is null.
        return value == null || value.trim().length() == 0;
    }

    /**
     * Empties the temp folder first, so the next call deletes any file handed out earlier. The
     * returned File names a path that has not been created on disk; only the folder is made. Any
     * exception is printed and null returned.
     */
    public File createTempFile(String extension) {
        try {
            clearTempFiles();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
            // The name joins a millisecond timestamp with a random number from 0 to 999, lowering
            // the chance that two calls in the same millisecond produce the same name.
            String fileName = "TEMP_FILE_" + timeStamp + Integer.toString(new Random().nextInt(1000));
            File storageDir = new File(getFilesDir() + "/temp/");

            String fileExt;
            // Example: null or "" gives ".jpg", and "pdf" gives ".pdf". A dot is always prepended,
            // so ".pdf" would give "..pdf".
            if (extension == null || extension.length() == 0) {
                fileExt = ".jpg";
            } else {
                fileExt = "." + extension;
            }

            File result = new File(storageDir, fileName + fileExt);

            if (!storageDir.exists()) {
                // mkdir creates only the last folder level, which is enough because getFilesDir
                // already exists.
                storageDir.mkdir();
            }

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Deletes each file in the temp folder, then a file named temp.tmp in the public downloads
     * folder. If deleting one file throws, the exception is printed and the loop goes on. Any
     * other exception ends the method after printing.
     */
    public void clearTempFiles() {
        try {
            File imgUploadDirTemp = new File(getFilesDir() + "/temp/");
            if (imgUploadDirTemp.exists()) {
                File[] tmpfileList = imgUploadDirTemp.listFiles();

                for (int i = 0; i < tmpfileList.length; i++) {
                    try {
                        tmpfileList[i].delete();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            File oldTempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),  "temp.tmp");

            if (oldTempFile.exists()) {
                oldTempFile.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onAppBackground() {
    }

    public BarmerApp() {
        // Page to screen name table; it is built but not kept
        new Hashtable<Page, String>() {{
            put(Page.CALL, "CallScreen");
            put(Page.CHAT, "ChatScreen");
            put(Page.MESSAGES, "MessageScreen");
            put(Page.APPOINTMENTS, "AppointmentScreen");
            put(Page.VIDEO, "VideoScreen");
            put(Page.LOGIN, "LoginScreen");
            put(Page.MENU, "MainScreen");
            put(Page.REGISTRATION, "RegistrationScreen");
            put(Page.DATA_PROTECTION, "DataProtactionScreen");
            put(Page.CHANGE_PASSWORD, "NewPasswordScreen");
            put(Page.CALLBACK, "CallbackScreen");
            put(Page.IMPRINT, "ImprintScreen");
            put(Page.HEALTH_MANAGER, "HealthManagerScreen");
        }};
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code reached from the rest of onCreate can use the instance.
        instance = this;

        // These three keys are cleared on every app start.
        AppPreferences.setValue("KEY_DELETED_CALLBACKS", null);
        AppPreferences.setValue("KEY_DELETED_MESSAGES", null);
        AppPreferences.setValue("KEY_DELETED_CHATS", null);

        // The previous default handler is read before it is replaced, so AppExceptionHandler
        // receives it.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new AppExceptionHandler(this, defaultHandler));
    }

    /**
     * Stores the session and clears the offline flag. Only a null session triggers token
     * invalidation; the callback, if given, then receives true when the server answer is non-null.
     * For a non-null session the callback is not called.
     */
    public void setSession(EAPIModel session, Callback<Boolean> callback) {
        this.session = session;
        offline = false;
        if (session == null) {
            EAPIModel.invalidateToken(new Callback<String>() {
                @Override
                public void onResult(String answer) {
                    if (callback != null) {
                        callback.onResult(answer != null);
                    }
                }
            });

            // Cleared once the invalidation request has taken the token with it.
            ServiceClient.session.token = null;
        }
    }
}
