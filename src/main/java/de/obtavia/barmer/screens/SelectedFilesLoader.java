/*
 * Turns picked files into data URIs for the pending file chooser callback. `run` reads each file's
 * bytes on whatever thread executes it and appends them to the shared `images` list. It then posts
 * one step to the UI thread. That step takes the activity's callback, clears the callback and
 * filter fields, and, if a callback was waiting, delivers one data URI per entry in `images`, then
 * one null completion per unreadable file. `images` is appended to, not replaced, so entries it
 * already held are delivered too.
 */
package de.obtavia.barmer.screens;

import android.util.Base64;
import android.util.Log;
import android.util.Pair;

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
    /**
     * In each entry, the first element of the inner pair becomes the MIME type of the data URI.
     */
    private final ArrayList<Pair<File, Pair<String, Boolean>>> files;
    private final ArrayList<Pair<byte[], String>> images;

    public SelectedFilesLoader(MainActivity activity, ArrayList<Pair<File, Pair<String, Boolean>>> files,
                               ArrayList<Pair<byte[], String>> images) {
        this.activity = activity;
        this.files = files;
        this.images = images;
    }

    @Override
    public void run() {
        int unreadable = 0;
        for (Pair<File, Pair<String, Boolean>> file : files) {
            // Failures are caught per file, so a missing or unreadable file only raises the count
            // and the remaining files are still read.
            try {
                images.add(new Pair<byte[], String>(Files.readAllBytes(file.first.toPath()), file.second.first));
            } catch (Exception e) {
                Log.e("SelectedFilesLoader", "Cannot read " + file.first, e);
                unreadable++;
            }
        }
        // The counter is copied into an effectively final local because the lambda cannot capture
        // a variable that was changed.
        final int failures = unreadable;
        activity.runOnUiThread(() -> {
            ResultCallback<String> callback = activity.fileChooserCallback;
            // Both fields are already cleared when the callback runs. A later run therefore finds
            // no callback and returns without delivering anything.
            activity.fileChooserCallback = null;
            activity.fileChooserFilter = null;
            if (callback == null) {
                return;
            }
            for (Pair<byte[], String> image : images) {
                // The result has the form data:type;base64,bytes, so a PDF typed application/pdf
                // gives data:application/pdf;base64,… and a null type gives data:;base64,….
                // NO_WRAP keeps line breaks out of the encoding.
                callback.onResult("data:" + (image.second == null ? "" : image.second) + ";base64,"
                        + Base64.encodeToString(image.first, Base64.NO_WRAP));
            }
            // Failures come after all successes, one onComplete(null, false) per unreadable file,
            // so two bad files give two null completions.
            for (int i = 0; i < failures; i++) {
                callback.onComplete(null, false);
            }
        });
    }
}
