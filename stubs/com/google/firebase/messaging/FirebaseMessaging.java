// Stand-in for Firebase's FirebaseMessaging: the device's push token, made on the device.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    /**
     * A random UUID made once per process in this stub, unlike Firebase, whose token comes from
     * its servers and outlives the process.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return new Task<>(token, null);
    }
}
