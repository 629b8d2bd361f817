/*
 * When a notification from FcmService is dismissed, invalidates the token and, once the answer
 * arrives, calls sendPushNotificationRead on a MainActivity created with new.
 */
package de.obtavia.barmer.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.obtavia.barmer.model.EAPIModel;
import de.obtavia.barmer.util.Callback;
import de.obtavia.barmer.views.MainActivity;

public class NotificationDeletedBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // The answer value is not read; any reply leads to the call below.
        EAPIModel.invalidateToken(new Callback<String>() {
            @Override
            public void onResult(String answer) {
                MainActivity mainActivity = new MainActivity();
                mainActivity.sendPushNotificationRead();

            }
        });

    }
}
