/*
 * Exercises the activity's device features under Robolectric with native graphics. Covered are
 * permission callbacks, location lookup with its settings and permission fallbacks, and the file
 * chooser with its background loader. Also covered are image compression and previews, opening or
 * downloading documents, temp-file clean-up with the cache write on destroy, and toasts. Each test
 * instance starts its own activity and collects callback results in the `locations` and `files`
 * lists. The main looper is run by hand wherever work is posted.
 */
package de.obtavia.barmer;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import de.obtavia.barmer.base.FileTypeFilter;
import de.obtavia.barmer.base.Preferences;
import de.obtavia.barmer.common.BarmerApp;
import de.obtavia.barmer.common.CleanUpService;
import de.obtavia.barmer.data.AppDataCache;
import de.obtavia.barmer.model.RequestEntry;
import de.obtavia.barmer.views.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceTest {
    /**
     * Media access needs both storage read and camera; they are granted or requested together.
     */
    private static final String[] MEDIA = {READ_EXTERNAL_STORAGE, CAMERA};
    private static final String[] LOCATION = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
    /**
     * 0 is the platform's granted result for each of the two permissions; -1 in the tests below
     * means denied.
     */
    private static final int[] GRANTED = {0, 0};
    private final MainActivity activity = TestSupport.start();
    private final ShadowActivity shadow = shadowOf(activity);
    private final List<Location> locations = new ArrayList<>();
    private final List<String> files = new ArrayList<>();

    /**
     * Draws a red-green gradient and saves it at full JPEG quality, so the bytes carry real
     * content to compress. In a 40x30 image, the pixel at x 20 gets red 20*255/40 = 127.
     */
    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, 0xFF000000 | (x * 255 / width) << 16 | (y * 255 / height) << 8);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    private ShadowLocationManager locationAt(double latitude) {
        // Sets the last known GPS fix that the activity reads once it has location permission. The
        // returned shadow lets tests switch the provider off and on.
        ShadowLocationManager manager = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return manager;
    }

    @Test
    public void permissionCallbacksFireOnceWithTheGrantAtTheirIndex() {
        List<String> answers = new ArrayList<>();
        // The blank third entry is part of the request, yet the assertion shows it never gets an
        // answer.
        activity.requestPermissions(new String[]{CAMERA, ACCESS_FINE_LOCATION, " "}, (p, granted) -> answers.add(p + granted));
        // Every permission request uses code 100, and results must arrive under that code to reach
        // the callback.
        assertEquals(100, shadow.getLastRequestedPermission().requestCode);
        // Each answer reaches the callback with the grant at the same index: CAMERA true, fine
        // location false.
        activity.onRequestPermissionsResult(100, new String[]{CAMERA, ACCESS_FINE_LOCATION}, new int[]{0, -1});
        // A second result under the same code adds nothing, so the callback is dropped after its
        // first use.
        activity.onRequestPermissionsResult(100, new String[]{CAMERA}, new int[]{0});
        assertEquals(Arrays.asList(CAMERA + true, ACCESS_FINE_LOCATION + false), answers);
    }

    @Test
    public void locationComesFromTheSettingsCheckOrItsResolution() {
        grant(LOCATION);
        ShadowLocationManager manager = locationAt(52.5);
        // With permission and an enabled GPS provider, the last known fix arrives only after the
        // main looper runs.
        activity.requestLocation(null, locations::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(52.5, locations.get(0).getLatitude(), 0);

        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With the provider disabled, the activity opens the location settings for a result under
        // code 20 instead of answering.
        activity.requestLocation(null, locations::add);
        ShadowActivity.IntentForResult resolution = shadow.getNextStartedActivityForResult();
        assertEquals(20, resolution.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, resolution.intent.getAction());
        // Cancelling the settings screen delivers the -2/-2 marker location.
        activity.onActivityResult(20, Activity.RESULT_CANCELED, null);
        assertEquals(-2, locations.get(1).getLatitude(), 0);
        assertEquals(-2, locations.get(1).getLongitude(), 0);

        activity.requestLocation(null, locations::add);
        // The provider is enabled before RESULT_OK arrives, so the retry finds the real fix. The
        // pending location callback is cleared afterwards.
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.onActivityResult(20, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(52.5, locations.get(2).getLatitude(), 0);
        assertNull(activity.locationCallback);
    }

    @Test
    public void locationWithoutPermissionAsksFirst() {
        locationAt(48.1);
        // Without permission, the question is shown first; the second button declines and gives
        // the -2 marker.
        activity.requestLocation("Praxen in der Nähe?", locations::add);
        TestSupport.press(TestSupport.latestDialog(), R.id.btnDialogButton2);
        activity.requestLocation("Praxen in der Nähe?", locations::add);
        // The first button requests both location permissions, and denying them gives another -2.
        TestSupport.press(TestSupport.latestDialog(), R.id.btnDialogButton1);
        assertArrayEquals(LOCATION, shadow.getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(100, LOCATION, new int[]{-1, -1});
        activity.requestLocation("Praxen in der Nähe?", locations::add);
        TestSupport.press(TestSupport.latestDialog(), R.id.btnDialogButton1);
        // Granting in the shadow and then reporting GRANTED gives the real fix of 48.1 once the
        // looper runs.
        grant(LOCATION);
        activity.onRequestPermissionsResult(100, LOCATION, GRANTED);
        shadowOf(Looper.getMainLooper()).idle();
        // Deliveries arrive in order: decline, denied request, granted request.
        assertEquals(Arrays.asList(-2.0, -2.0, 48.1), Arrays.asList(
                locations.get(0).getLatitude(), locations.get(1).getLatitude(), locations.get(2).getLatitude()));
    }

    @Test
    public void filePickerAsksForMediaAccessThenOpensTheChooser() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Capture";
        // Registering a capture activity makes ACTION_IMAGE_CAPTURE resolvable, so a camera intent
        // can appear among the chooser's initial intents as asserted below.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        FileTypeFilter filter = new FileTypeFilter();
        // Alternative MIME types are separated by |, and the chooser receives them split into an
        // array.
        filter.mimeTypes = "image/*|application/pdf";
        activity.openFilePicker(filter, files::add);
        // Without media permission, an explanation dialog comes first; accepting it requests
        // storage and camera.
        assertEquals(activity.getString(R.string.accessMediaPermissionExplanation), TestSupport.dialogText(TestSupport.latestDialog()));
        TestSupport.press(TestSupport.latestDialog(), R.id.btnDialogButton1);
        assertArrayEquals(MEDIA, shadow.getLastRequestedPermission().requestedPermissions);
        grant(MEDIA);
        activity.onRequestPermissionsResult(100, MEDIA, GRANTED);

        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        // The chooser is started under request code 10, the code the results in the next test are
        // delivered under.
        assertEquals(10, chooser.requestCode);
        Intent library = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, library.getAction());
        assertArrayEquals(new String[]{"image/*", "application/pdf"}, library.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Intent capture = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("de.obtavia.barmer.provider", output.getAuthority());
        // The capture output is a file provider URI whose last segment names the file at
        // `photoPath`, where the photo is read from later.
        assertTrue(activity.photoPath.endsWith(output.getLastPathSegment()));
    }

    @Test
    public void pickedPhotosAndDocumentsReachTheCallbackAndCancelCompletes() throws Exception {
        grant(MEDIA);
        // Media permission is already granted, so the chooser opens directly, without the
        // explanation dialog.
        activity.openFilePicker(null, files::add);
        byte[] photo = jpeg(40, 30);
        Files.write(new File(activity.photoPath).toPath(), photo);
        // RESULT_OK with no data makes the loader read the file at `photoPath`. The read happens
        // off the main thread, hence the wait.
        activity.onActivityResult(10, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> !files.isEmpty());
        assertEquals("data:image/jpeg;base64," + Base64.encodeToString(photo, Base64.NO_WRAP), files.get(0));
        // The pending callback is cleared once the result has been delivered.
        assertNull(activity.fileChooserCallback);

        activity.openFilePicker(null, files::add);
        File document = new File(activity.getFilesDir(), "docs/Befund.pdf");
        document.getParentFile().mkdirs();
        Files.write(document.toPath(), "%PDF-1.4".getBytes());
        Uri uri = FileProvider.getUriForFile(activity, "de.obtavia.barmer.provider", document);
        // A URI in the result data is read instead, and its MIME type resolves to application/pdf.
        activity.onActivityResult(10, Activity.RESULT_OK, new Intent().setData(uri));
        TestSupport.idleUntil(() -> files.size() > 1);
        assertEquals("data:application/pdf;base64," + Base64.encodeToString("%PDF-1.4".getBytes(), Base64.NO_WRAP), files.get(1));

        activity.openFilePicker(null, files::add);
        // Cancelling delivers null at once, with no background read, and clears the filter.
        activity.onActivityResult(10, Activity.RESULT_CANCELED, null);
        assertEquals(3, files.size());
        assertNull(files.get(2));
        assertNull(activity.fileChooserFilter);
    }

    @Test
    public void imagesAreCompressedCheckedAndPreviewed() throws Exception {
        byte[] image = jpeg(400, 300);
        // Asked for at most 5000 bytes, the 400x300 JPEG is recompressed under that bound.
        byte[] small = activity.compressImage(image, 5000, 100, 10);
        assertTrue(small.length <= 5000);
        // When the input already fits the limit, or the third argument is -1, the very same array
        // comes back untouched.
        assertSame(image, activity.compressImage(image, image.length, 100, 10));
        assertSame(image, activity.compressImage(image, 5000, -1, 10));

        File file = new File(activity.getFilesDir(), "bild.jpg");
        Files.write(file.toPath(), image);
        // `isValidImage` accepts the JPEG bytes and rejects a file of plain text.
        assertTrue(activity.isValidImage(file));
        Files.write(file.toPath(), "kein Bild".getBytes());
        assertFalse(activity.isValidImage(file));

        activity.showImageDialog("Bild", image, null, null);
        ViewGroup placeholder = TestSupport.latestDialog().findViewById(R.id.llDialogViewPlaceholder);
        // The preview is the first child of the view placed in the dialog's placeholder.
        ImageView preview = (ImageView) ((ViewGroup) placeholder.getChildAt(0)).getChildAt(0);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // The preview bitmap is scaled to 60% of the screen width and capped at half its height.
        // On a 320 by 470 screen, that gives (int)(320*0.6) = 192 wide and at most 235 high.
        assertEquals((int) (size.x * 0.6), ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        assertEquals((int) (size.y * 0.5), preview.getMaxHeight());
    }

    @Test
    public void documentsOpenInAViewerOrLandInDownloads() throws Exception {
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.Pdf");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addDataType("application/pdf");
        // An activity that handles ACTION_VIEW for application/pdf lets the document open in a
        // viewer.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, pdf);
        activity.saveAndOpenDocument("%PDF-1.4".getBytes(), "application/pdf", "Befund.pdf");
        // Saving runs in the background, so the test waits until the view intent has been started.
        TestSupport.idleUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The opened URI is kept in preferences, and the pause and resume cycle clears it again.
        assertEquals(view.getData().toString(), Preferences.get("KEY_PERMISSIONED_FILE_URI"));
        TestSupport.controller.pause().resume();
        assertNull(Preferences.get("KEY_PERMISSIONED_FILE_URI"));

        // With no viewer left, the document is written to the public Downloads directory and a
        // dialog reports it. The directory is created first so the write has a target.
        shadowOf(activity.getPackageManager()).removeActivity(viewer);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        activity.saveAndOpenDocument("%PDF-1.4".getBytes(), "application/pdf", "Befund.pdf");
        TestSupport.idleUntil(() -> activity.activeDialog != null);
        assertEquals(activity.getString(R.string.pdf_downloaded), TestSupport.dialogText(activity.activeDialog));
        assertArrayEquals("%PDF-1.4".getBytes(), Files.readAllBytes(new File(downloads, "Befund.pdf").toPath()));
        // Confirming that dialog finishes the activity.
        TestSupport.press(activity.activeDialog, R.id.btnDialogButton1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tempFilesAreClearedAndDataPersistedOnDestroy() throws Exception {
        BarmerApp app = BarmerApp.instance;
        // Starting the app starts the clean-up service.
        assertEquals(CleanUpService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Temp files live in files/temp with the given extension, and a null extension falls back
        // to jpg.
        File first = app.createTempFile("png");
        assertEquals(new File(app.getFilesDir(), "temp"), first.getParentFile());
        assertTrue(first.getName().endsWith(".png") && first.createNewFile());
        // Creating a new temp file deletes the previous one.
        File second = app.createTempFile(null);
        assertFalse(first.exists());
        assertTrue(second.getName().endsWith(".jpg") && second.createNewFile());
        // Removing the task deletes the temp file that is left.
        Robolectric.buildService(CleanUpService.class).create().get().onTaskRemoved(null);
        assertFalse(second.exists());

        File cache = new File(app.getFilesDir(), AppDataCache.FILE_NAME);
        // While offline, destroying the activity writes no cache file. Once online, destroy
        // serialises the requests map, so key r1 reads back.
        app.offline = true;
        app.dataLoaded = true;
        app.requestsByKey.put("r1", new RequestEntry());
        TestSupport.start();
        TestSupport.controller.destroy();
        assertFalse("offline", cache.exists());
        app.offline = false;
        TestSupport.start();
        TestSupport.controller.destroy();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(cache))) {
            assertTrue(((Map<?, ?>) in.readObject()).containsKey("r1"));
        }
    }

    @Test
    public void successAndErrorMessagesShowTheirText() {
        // Both messages appear as toasts with the resource's text.
        BarmerApp.instance.showSuccessMessage(R.string.pdf_downloaded);
        assertEquals(activity.getString(R.string.pdf_downloaded), ShadowToast.getTextOfLatestToast());
        BarmerApp.instance.showErrorMessage(R.string.loginSessionExpiredMsg);
        assertEquals(activity.getString(R.string.loginSessionExpiredMsg), ShadowToast.getTextOfLatestToast());
    }
}
