// Stand-in for Firebase's RemoteMessage: a push message's data, as a Bundle of strings.
package com.google.firebase.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage implements Parcelable {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        Map<String, String> result = new HashMap<>();
        // Copies every key in this stub, unlike Firebase, whose getData leaves out reserved keys
        // such as from and those beginning with google.
        for (String key : data.keySet()) {
            result.put(key, data.getString(key));
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(data);
    }

    public static final Creator<RemoteMessage> CREATOR = new Creator<RemoteMessage>() {
        @Override
        public RemoteMessage createFromParcel(Parcel in) {
            return new RemoteMessage(in.readBundle(RemoteMessage.class.getClassLoader()));
        }

        @Override
        public RemoteMessage[] newArray(int size) {
            return new RemoteMessage[size];
        }
    };
}
