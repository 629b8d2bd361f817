package de.obtavia.barmer.screens;

import android.util.Base64;
import android.util.Log;

import b.i.j.b_2;

import de.obtavia.barmer.base.ResultCallback;
import de.obtavia.barmer.views.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Reads the picked files into memory off the main thread, then hands each one to the file
 * chooser's callback as a data URI and clears the chooser state. A file that can't be read is
 * reported to the callback with a null result.
 */
public class SelectedFilesLoader implements Runnable {
    private final MainActivity activity;
    private final ArrayList<b_2<File, b_2<String, Boolean>>> files;
    private final ArrayList<b_2<byte[], String>> images;

    public SelectedFilesLoader(MainActivity activity, ArrayList<b_2<File, b_2<String, Boolean>>> files,
                               ArrayList<b_2<byte[], String>> images) {
        this.activity = activity;
        this.files = files;
        this.images = images;
    }

    @Override
    public void run() {
        int unreadable = 0;
        for (b_2<File, b_2<String, Boolean>> file : files) {
            try {
                images.add(new b_2<byte[], String>(Files.readAllBytes(file.a.toPath()), file.b.a));
            } catch (Exception e) {
                Log.e("SelectedFilesLoader", "Cannot read " + file.a, e);
                unreadable++;
            }
        }
        final int failures = unreadable;
        activity.runOnUiThread(() -> {
            ResultCallback<String> callback = activity.fileChooserCallback;
            activity.fileChooserCallback = null;
            activity.fileChooserFilter = null;
            if (callback == null) {
                return;
            }
            for (b_2<byte[], String> image : images) {
                callback.onResult("data:" + (image.b == null ? "" : image.b) + ";base64,"
                        + Base64.encodeToString(image.a, Base64.NO_WRAP));
            }
            for (int i = 0; i < failures; i++) {
                callback.onComplete(null, false);
            }
        });
    }
}
