/*
 * Serializes the application's three entry maps into one file in private storage, replacing the
 * earlier contents on each call; write errors reach the caller.
 */
package de.obtavia.barmer.data;

import de.obtavia.barmer.common.BarmerApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Keeps the loaded requests, chats and events in the app's private storage.
 */
public class AppDataCache {
    public static final String FILE_NAME = "data_cache";

    public static void persist() throws IOException {
        BarmerApp app = BarmerApp.instance;
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(app.getFilesDir(), FILE_NAME)))) {
            // Written in the order requests, chats, events, so a reader must read them back in
            // that order; each map and its contents must be Serializable, or writeObject throws.
            out.writeObject(app.requestsByKey);
            out.writeObject(app.chatsByKey);
            out.writeObject(app.eventsByKey);
        }
    }
}
