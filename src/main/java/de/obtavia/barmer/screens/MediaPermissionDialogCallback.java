/*
 * Two-step media access flow: as the dialog callback it turns a yes into one permission request
 * for storage and camera, then as the permission callback it reopens the file picker with the
 * filter and callback MainActivity kept from the first attempt.
 */
package de.obtavia.barmer.screens;

import android.Manifest;

import de.obtavia.barmer.base.PermissionCallback;
import de.obtavia.barmer.base.ResultCallback;
import de.obtavia.barmer.views.MainActivity;

/**
 * The answer to the media access question: "yes" (0) asks for storage and camera, and once both
 * are granted the file picker opens again with the waiting filter and callback.
 */
public class MediaPermissionDialogCallback implements ResultCallback<Integer>, PermissionCallback {
    private final MainActivity activity;

    public MediaPermissionDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Integer button) {
        // A null or any other button does nothing, so declining leaves the picker closed and its
        // callback unanswered.
        if (button != null && button.intValue() == 0) {
            // Passes itself as the permission callback, so the same object also gets the answers.
            activity.requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            }, this);
        }
    }

    /**
     * The camera's answer comes last, so the picker opens at most once.
     */
    @Override
    public void onPermissionResult(String permission, boolean granted) {
        // Checks the current state of both permissions rather than the granted flag, so refusing
        // either one keeps the picker closed.
        if (Manifest.permission.CAMERA.equals(permission)
                && activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                && activity.hasPermission(Manifest.permission.CAMERA)) {
            activity.openFilePicker(activity.fileChooserFilter, activity.fileChooserCallback);
        }
    }
}
