/*
 * Receives Firebase push messages and shows them to the user. A message without both a type and
 * notificationText is dropped. With an activity in the foreground, the text is shown in a dialog
 * on the UI thread, and types "1" and "5" also re-check the stored silent token. Otherwise a
 * system notification is built: tapping it opens MainActivity with the message attached, and
 * dismissing it reaches NotificationDeletedBroadcastReceiver. fetchToken separately fetches the
 * device's registration token and reports it through a callback.
 */
package de.obtavia.barmer.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.obtavia.barmer.R;
import de.obtavia.barmer.model.EAPIModel;
import de.obtavia.barmer.util.AppPreferences;
import de.obtavia.barmer.util.Callback;
import de.obtavia.barmer.views.MainActivity;

/**
 * Class implementing Firebase notifications.
 */

public class FcmService extends FirebaseMessagingService {
    /**
     * Both PendingIntents use this code with FLAG_CANCEL_CURRENT. Each new notification therefore
     * cancels the earlier intent of its kind, and the tap intent always carries the latest
     * message.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * The listener runs on the main thread of ctx. The callback receives null if the task failed,
     * and the token otherwise.
     */
    public static void fetchToken(Context ctx, Callback<String> callback) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(ContextCompat.getMainExecutor(ctx),
                task -> {
                    if (!task.isSuccessful()) {
                        callback.onResult(null);
                        return;
                    }

                    callback.onResult(task.getResult());
                });
    }

    @Override
    public void onNewToken(String token)
    {
        if(BarmerApp.currentActivity !=null) {
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Both keys are required; the other keys read below are optional.
        if (!remoteMessage.getData().containsKey("type") || !remoteMessage.getData().containsKey("notificationText")) {
            return;
        }

        MainActivity activity = BarmerApp.currentActivity;
        if (activity != null) {
            // The dialog must be shown on the UI thread, and onMessageReceived is called off that
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String text = remoteMessage.getData().get("notificationText");
                    Log.d("pushNotification", text);
                    // A non-blank notificationText_foreground replaces the text for the dialog
                    // only; the notification path always uses notificationText.
                    if (remoteMessage.getData().containsKey("notificationText_foreground") && remoteMessage.getData().get("notificationText_foreground").trim().length() > 0) {
                        text = remoteMessage.getData().get("notificationText_foreground");
                    }
                    // check if new message or appointment is set
                    if (remoteMessage.getData().get("type").equals("1")) {
                        Log.d("pushNotification", "New MSg");
                    }
                    if (remoteMessage.getData().get("type").equals("1")) {
                        Log.d("pushNotification", "new Appointment");
                        // The stored value is passed through AppPreferences.resolveValue before
                        // the check. checkToken gets false and a null callback, so its result is
                        // not used here.
                        String silentToken = AppPreferences.resolveValue("KEY_SILENT_TOKEN", AppPreferences.getValue("KEY_SILENT_TOKEN"));

                        EAPIModel.checkToken(silentToken, false, null);
                    }
                    if (remoteMessage.getData().get("type").equals("5")) {
                        Log.d("pushNotification", "new Appointment");
                        String silentToken = AppPreferences.resolveValue("KEY_SILENT_TOKEN", AppPreferences.getValue("KEY_SILENT_TOKEN"));

                        EAPIModel.checkToken(silentToken, false, null);
                    }
                    // The dialog appears for every accepted message, whatever its type, and its
                    // button callback does nothing.
                    activity.showTextDialog(text, null, null, false, false, button -> {
                    });
                }
            });
        } else {
            String notificationText = remoteMessage.getData().get("notificationText");
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // The whole RemoteMessage travels as an extra, so MainActivity can read it when the
            // notification is tapped.
            intent.putExtra("FCM_REMOTE_MESSAGE_EXTRA", remoteMessage);

            PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), DEFAULT_REQUEST_CODE, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            Notification.Builder mBuilder =
                    new Notification.Builder(getApplicationContext())
                            .setSmallIcon(R.drawable.app_icon)
                            .setContentText(notificationText)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentIntent(mPendingIntent);
            Intent intentReceiver = new Intent(getApplicationContext(), NotificationDeletedBroadcastReceiver.class);
            PendingIntent pendingIntentDelete = PendingIntent.getBroadcast(getApplicationContext(), DEFAULT_REQUEST_CODE, intentReceiver, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setDeleteIntent(pendingIntentDelete);

            // Vibration timing: wait 0 ms, vibrate 100, pause 200, vibrate 300. The same pattern
            // is set on the channel and on the notification.
            long[] pattern = {0, 100, 200, 300};

            // Channels, colorizing and badge settings need API 26; older devices get the plain
            // notification with app_icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setSmallIcon(R.drawable.notification_icon);

                mBuilder.setColorized(true);
                mBuilder.setColor(getColor(R.color.colorized_notification_color));

                //From Oreo (Api 26+) on, a notification channel is needed to show the notification
                NotificationChannel mChannel = new NotificationChannel("10001", String.format("%s Notifications Channel", getString(R.string.app_name)), NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(pattern);

                if (remoteMessage.getData().containsKey("badge")) {
                    mChannel.setShowBadge(true);

                    // A non-numeric badge value throws NumberFormatException here, and the
                    // notification is not shown.
                    mBuilder.setNumber(Integer.parseInt(remoteMessage.getData().get("badge")));
                    mBuilder.setBadgeIconType(Notification.BADGE_ICON_SMALL);
                }

                // Must equal the id of the channel created below.
                mBuilder.setChannelId("10001");

                notificationManager.createNotificationChannel(mChannel);
            }

            // the message type serves as the notification id
            Notification notification = mBuilder.build();
            // Auto-cancel removes the notification once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.vibrate = pattern;
            notification.defaults |= Notification.DEFAULT_SOUND;

            // A later push of the same type replaces the notification already shown. A non-numeric
            // type throws NumberFormatException before the flag below is set.
            notificationManager.notify(Integer.parseInt(remoteMessage.getData().get("type")), notification);

            // Flag that a push message was received
            AppPreferences.setValue("KEY_NOTIFICATION_RECEIVED", "1");
        }
    }
}
