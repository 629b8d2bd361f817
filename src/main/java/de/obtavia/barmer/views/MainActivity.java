/*
 * Hosts the app's screens and the shared UI services they call back into: screen switching with
 * access checks, custom dialogs, a busy spinner, a full-screen overlay, file and camera picking,
 * location and permission requests, image compression and opening downloaded documents. Much of
 * the state sits in public fields that one call sets and a later callback reads and clears. For
 * example, openFilePicker sets fileChooserCallback and photoPath, and onActivityResult consumes
 * them under request code 10; requestPermissions fills permissionCallbacks and
 * onRequestPermissionsResult empties it. User interaction re-arms an inactivity timer that ends
 * the session, and onResume revokes file access that saveAndOpenDocument granted.
 */
package de.obtavia.barmer.views;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.common.ui.ImageUtils;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import de.obtavia.barmer.R;
import de.obtavia.barmer.base.FileTypeFilter;
import de.obtavia.barmer.base.MessageInfo;
import de.obtavia.barmer.base.PermissionCallback;
import de.obtavia.barmer.base.Preferences;
import de.obtavia.barmer.base.ResultCallback;
import de.obtavia.barmer.base.ScreenType;
import de.obtavia.barmer.common.BarmerApp;
import de.obtavia.barmer.common.CleanUpService;
import de.obtavia.barmer.data.AppDataCache;
import de.obtavia.barmer.data.UserSession;
import de.obtavia.barmer.model.EAPIModel;
import de.obtavia.barmer.network.ServiceClient;
import de.obtavia.barmer.network.ServiceRequest;
import de.obtavia.barmer.network.ServiceSession;
import de.obtavia.barmer.screens.EntryScreen;
import de.obtavia.barmer.screens.LocationPermissionCallback;
import de.obtavia.barmer.screens.LocationSettingsFailureListener;
import de.obtavia.barmer.screens.LocationSettingsSuccessListener;
import de.obtavia.barmer.screens.MediaPermissionDialogCallback;
import de.obtavia.barmer.screens.Screen;
import de.obtavia.barmer.screens.ScreenTransition;
import de.obtavia.barmer.screens.SelectedFilesLoader;
import de.obtavia.barmer.screens.SessionExpiredLogoutCallback;
import de.obtavia.barmer.screens.UnavailableLocation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
{
	public static final int defaultResult = 0;
	/**
	 * Holds at most one spinner dialog. showBusyDialog creates it and sets it back to null when it
	 * is dismissed.
	 */
	public Dialog busyDialog = null;
	/**
	 * Bound to the thread that creates the activity and used to post the inactivity timeout.
	 */
	public Handler handler = new Handler();
	/**
	 * Set by openFilePicker and cleared in onActivityResult when the picker is cancelled. The
	 * filter's mimeTypes decides which documents the library picker offers.
	 */
	public ResultCallback<String> fileChooserCallback = null;
	public FileTypeFilter fileChooserFilter = null;
	public boolean loggingOut = false;
	public int retryCount = 0;
	public int maxRetries = 0;
	
	/**
	 * Maps each permission name to the callback waiting for it. Requesting the same permission
	 * again replaces the earlier callback.
	 */
	public HashMap<String, PermissionCallback> permissionCallbacks = new HashMap<>();

	/**
	 * Absolute path of the newest file made by createTempFile. onActivityResult reads it to find
	 * the camera output, so any createTempFile call in between changes which file is checked.
	 */
	public String photoPath = null;
	public Menu optionsMenu;
	/**
	 * The screen being shown. Several handlers below fall back to default behaviour when it is
	 * null.
	 */
	public Screen currentScreen = null;

	/**
	 * Kept so resetInactivityTimer can cancel the pending timeout before it posts a new one.
	 */
	public Runnable inactivityRunnable = null;
	public ScreenType screenKind = null;
	/**
	 * The last dialog built by showDialog. Button and row clicks set it back to null when they
	 * dismiss it.
	 */
	public Dialog activeDialog = null;
	/**
	 * Called once with null when the full-screen overlay closes, then dropped.
	 */
	public ResultCallback<Integer> fullScreenCallback = null;
	/**
	 * Held while the location-settings resolution runs. onLocationSettingsResult consumes it and
	 * resets it to null.
	 */
	public ResultCallback<Location> locationCallback = null;
	public boolean awaitingLocationPermission = false;

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.app_bar_menu, menu);
		// Kept so the menu can be changed after it has been inflated.
		optionsMenu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Static and given the activity explicitly. The app bar gets the action_bar_elevation
	 * dimension only when the screen has a controller, and no elevation otherwise.
	 */
	public static void applyScreenState(MainActivity activity, Screen screen)
	{
		// App- und Statusleiste je nach Zustand des Screens anpassen
		if (screen.hasAppBar())
		{
			activity.getSupportActionBar().setElevation(
					screen.getController() != null ? BarmerApp.instance.getResources().getDimension(R.dimen.action_bar_elevation) : 0);
			if (screen.hasNavigationIcon())
			{
				activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				// A drawable from the screen replaces the up arrow and is announced with the close
				// text. A null drawable restores the default arrow, announced with the back text.
				Drawable d = screen.getNavigationIcon();
				if (d != null)
				{
					activity.getSupportActionBar().setHomeAsUpIndicator(d);
					activity.getSupportActionBar().setHomeActionContentDescription(
							activity.getString(R.string.screen_reader_close));
				}
				else
				{
					activity.getSupportActionBar().setHomeAsUpIndicator(null);
					activity.getSupportActionBar().setHomeActionContentDescription(
							activity.getString(R.string.screen_reader_back));
				}
			}
			else
			{
				activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
				activity.getSupportActionBar().setHomeAsUpIndicator(null);
			}
			activity.getSupportActionBar().setTitle(screen.getController().getTitle());
			if (screen.isAppBarHidden())
				activity.getSupportActionBar().hide();
			else
				activity.getSupportActionBar().show();
		}
		else
			activity.getSupportActionBar().hide();

		// Light status-bar icons are requested for every screen except EntryScreen.
		activity.setStatusBar(screen.getStatusBarColor(), !(screen instanceof EntryScreen));

		// Puts the screen's horizontal margin on both sides of the content container. The cast
		// holds only while the container's parent is a RelativeLayout.
		View v = activity.findViewById(R.id.container);
		RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) v.getLayoutParams();
		margins.setMargins(screen.getHorizontalMargin(), 0, screen.getHorizontalMargin(), 0);
		v.setLayoutParams(margins);
	}

	/**
	 * As a side effect, records the new file's path in photoPath, which onActivityResult relies on
	 * for camera captures.
	 */
	public File createTempFile(final String extension)
	{
		File result = BarmerApp.instance.createTempFile(extension);
		photoPath = result.getAbsolutePath();
		return result;
	}

	/**
	 * With confirm set, asks Yes/No first. Either way the app leaves offline mode, drops the
	 * session and the service token, then finishes.
	 */
	public void confirmQuit(boolean confirm)
	{
		if (confirm)
			showConfirmDialog(getString(R.string.quitAppConfirm), new ResultCallback<Integer>()
			{
				@Override
				public void onResult(Integer identifier)
				{
					// Index 0 is the first title given to showConfirmDialog, the upper-cased
					// "yes". The "no" button (index 1) leaves the app running.
					if (identifier.intValue() == 0)
					{
						BarmerApp.instance.offline = false;
						BarmerApp.instance.setSession(null, null);
						ServiceClient.session.token = null;
						MainActivity.this.finish();
					}

				}
			});
		else
		{
			BarmerApp.instance.offline = false;
			BarmerApp.instance.setSession(null, null);
			ServiceClient.session.token = null;
			MainActivity.this.finish();
		}
	}

	/**
	 * Tries Context.getDrawable and falls back to Resources.getDrawable when that method is
	 * missing at runtime. An unknown id yields null instead of an exception.
	 */
	public Drawable getDrawableCompat(int id)
	{
		Drawable result = null;
		try
		{
			result = getDrawable(id);
		}
		catch (NoSuchMethodError e)
		{
			result = getResources().getDrawable(id);
		}
		catch (Resources.NotFoundException e)
		{
		}
		return result;
	}

	/**
	 * The callback and filter go into fields first because the result arrives later, in
	 * onActivityResult under request code 10. Both storage-read and camera permission are needed.
	 * Without them the user gets an explanation dialog whose callback handles the request.
	 */
	public void openFilePicker(FileTypeFilter filter, final ResultCallback<String> resultTarget)
	{
		fileChooserCallback = resultTarget;
		fileChooserFilter = filter;
		if ((hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.CAMERA)))
		{
			try
			{
				// Camera apps write into this temp file through a FileProvider URI whose authority
				// is the package name plus ".provider". Creating the file also sets photoPath.
				File cameraFile = createTempFile("jpg");
				Uri outputFileUri = FileProvider.getUriForFile(this, BarmerApp.instance.getPackageName() + ".provider", cameraFile);
				List<Intent> cameraIntents = new ArrayList<Intent>();
				Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				List<ResolveInfo> listCam = getPackageManager().queryIntentActivities(captureIntent, 0);
				// Builds one explicit capture intent per installed camera app and grants each app
				// read and write access to the output URI, so that app can store the photo there.
				for (ResolveInfo res : listCam)
				{
					final String packageName = res.activityInfo.packageName;
					Intent intent = new Intent(captureIntent);
					intent.setComponent(new ComponentName(res.activityInfo.packageName,
							res.activityInfo.name));
					intent.setPackage(packageName);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					cameraIntents.add(intent);
					grantUriPermission(packageName, outputFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
				Intent libraryIntent = new Intent();
				String mime = "image/*";
				if (fileChooserFilter != null)
					mime = fileChooserFilter.mimeTypes;
				libraryIntent.putExtra(Intent.EXTRA_MIME_TYPES, mime.split("\\|"));
				libraryIntent.setType(mime);
				libraryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
				libraryIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
				libraryIntent.addCategory(Intent.CATEGORY_OPENABLE);
				libraryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
				// The document picker is the chooser's main target and the camera intents are
				// added as initial entries, so one sheet offers both.
				Intent openInChooser =
						Intent.createChooser(libraryIntent, getString(R.string.getFileFromText));
				openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
				// 10 is the request code that onActivityResult checks for picker results.
				startActivityForResult(openInChooser, 10);
			}
			catch (Exception e)
			{
				// A failure while building the intents is only logged; no callback is invoked.
				e.printStackTrace();
			}
		}
		else
			showConfirmDialog(getString(R.string.accessMediaPermissionExplanation), new MediaPermissionDialogCallback(this));
	}

	/**
	 * Uses the token of ServiceClient.session, or the application token when there is no session
	 * object. An invalid token is refreshed before the read receipt goes out; the refreshed value
	 * itself is not used here.
	 */
	public void checkPushNotifications()
	{
		ServiceSession st = ServiceClient.session;
		if (!UserSession.isTokenValid(st != null ? st.token : BarmerApp.instance.token))
		{
			UserSession.refreshToken(new ResultCallback<String>()
			{
				@Override
				public void onResult(String token)
				{
					sendPushNotificationRead();
				}
			});
		}
		else
			sendPushNotificationRead();

	}

	/**
	 * Receives request code 20 from onActivityResult. On RESULT_OK the location lookup restarts
	 * with the stored callback and no justification text. Otherwise the callback gets a Location
	 * whose latitude and longitude are both -2.0.
	 */
	public final void onLocationSettingsResult(int result)
	{
		if (result == RESULT_OK)
		{
			if (locationCallback != null)
				requestLocation(null, locationCallback);
		}
		else
		{
			if (locationCallback != null)
			{
				locationCallback.onResult(new Location("")
				{
					{
						setLongitude(-2.0d);
						setLatitude(-2.0d);
					}
				});
			}
		}
		// Cleared only after requestLocation has taken its own reference to the callback, so a
		// restarted lookup still reports to it. A second result then does nothing.
		locationCallback = null;
	}

	/**
	 * The container's visibility is the overlay's open state: a GONE container means there is
	 * nothing to close, and the callback is not called. param is not read. collapseAppBar true
	 * keeps the app bar hidden even when the screen has one.
	 */
	public void closeFullScreenView(Integer param, boolean collapseAppBar)
	{
		final LinearLayout fullScreenDialogContainer = findViewById(R.id.llFullScreenDialog);
		if (fullScreenDialogContainer.getVisibility() == View.GONE)
			return;
		fullScreenDialogContainer.setVisibility(View.GONE);
		fullScreenDialogContainer.removeAllViews();
		if (currentScreen != null)
		{
			if (currentScreen.hasAppBar() && collapseAppBar == false)
				getSupportActionBar().show();
			else
				getSupportActionBar().hide();
			// Resetting the flags undoes the full-screen flag from showFullScreenView. It also
			// clears the light-status-bar flag, which is why setStatusBar runs right after to
			// restore it.
			this.getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			setStatusBar(currentScreen.getStatusBarColor(), !(currentScreen instanceof EntryScreen));
		}
		// Runs after the overlay is already removed, so the callback sees the normal screen again.
		if (fullScreenCallback != null)
		{
			fullScreenCallback.onResult(null);
			fullScreenCallback = null;
		}
	}

	public void closeFullScreenView()
	{
		closeFullScreenView(null, false);
	}

	public void hideKeyboard()
	{
		// Check if no view has focus:
		View view = this.getCurrentFocus();
		// The soft keyboard can only be hidden through a focused view's window token, so nothing
		// happens when no view has focus.
		if (view != null)
		{
			InputMethodManager inputManager = (InputMethodManager)
					getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

		}
	}

	/**
	 * Reads the whole file into memory and decodes only its bounds. When the bytes cannot be
	 * decoded, the decoder reports -1 for width and height. Any exception, such as a missing file,
	 * gives false.
	 */
	public boolean isValidImage(File imageFile)
	{
		try
		{
			int size = (int) imageFile.length();
			byte[] bytes = new byte[size];
			BufferedInputStream buf = new BufferedInputStream(new FileInputStream(imageFile));
			buf.read(bytes, 0, bytes.length);
			buf.close();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			if (options.outWidth != -1 && options.outHeight != -1)
				return true;
			else
				return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Posts an empty JSON object to the service's PushNotificationRead endpoint. The outcome is
	 * only logged.
	 */
	public void sendPushNotificationRead()
	{
		ServiceRequest request = new ServiceRequest(new ServiceClient.Options()
		{
			{
				// Set in the instance initializer of an anonymous Options subclass, so the request
				// runs as a background call.
				background = true;
			}
		})
		{
			@Override
			public void onError(String error, String errorDescription)
			{
				Log.e(BarmerApp.instance.getString(R.string.app_name),
						"notifyPushNotificationRead() error: " + errorDescription);
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				Log.i(BarmerApp.instance.getString(R.string.app_name), "pushNotificationRead() sent");
			}
		};
		try
		{
			ServiceClient.post(
					EAPIModel.SERVICE_URL + "PushNotificationRead",
					new JSONObject(), request);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Marks the app as logging out and swaps the spinner for the expired-session message with a
	 * single OK button. The tap shows the spinner again and clears the session, handing
	 * SessionExpiredLogoutCallback to setSession.
	 */
	public void handleSessionExpired()
	{
		loggingOut = true;
		showBusyDialog(false, null);
		showTextDialog(getString(R.string.loginSessionExpiredMsg), null, null, false, false, new ResultCallback<Integer>()
		{
			@Override
			public void onResult(Integer res)
			{
				showBusyDialog(true, null);
				BarmerApp.instance.setSession(null, new SessionExpiredLogoutCallback(MainActivity.this));
			}
		});
	}

	/**
	 * Runs only while a session exists. It erases the stored drafts, deleted-message list and
	 * messages, and writes the user ID again from the current session.
	 */
	public void clearUserSessionData()
	{
		if (BarmerApp.instance.session != null)
		{
			Preferences.put("KEY_APPOINTMENTS_DRAFTS", null);
			Preferences.put("KEY_DELETED_MESSAGES", null);
			Preferences.put("USER_ID", BarmerApp.instance.getUserId());
			Preferences.put("MESSAGES", null);
			// Gespeichertes Passwort durch Platzhalter ersetzen
			Preferences.put("PASSWORD", "PASSWORD");
		}
	}

	/**
	 * Removing the old runnable first means at most one timeout is ever pending.
	 */
	public void resetInactivityTimer()
	{
		if (inactivityRunnable != null)
			handler.removeCallbacks(inactivityRunnable);
		inactivityRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// With no screen, or any screen other than video or remote treatment, the
					// session expires. Those two screen types re-arm the timer instead.
					if (!(currentScreen != null &&
							(currentScreen.getType() == ScreenType.VIDEO ||
									currentScreen.getType() == ScreenType.REMOTE_TREATMENT)))
						handleSessionExpired();
					else
						resetInactivityTimer();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		// 48 Stunden
		handler.postDelayed(inactivityRunnable, 172800000L);
	}

	/**
	 * color is a resource id resolved with getColor. The light-icon flag is only ever added here;
	 * dark icons come back only when the flags are reset, as closeFullScreenView does.
	 */
	public void setStatusBar(int color, boolean useLightStatusBar)
	{
		this.getWindow().setStatusBarColor(getColor(color));

		if (useLightStatusBar)
		{
			int flags = this.getWindow().getDecorView().getSystemUiVisibility() |
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			this.getWindow().getDecorView().setSystemUiVisibility(flags);
		}
	}

	/**
	 * Ignored when the overlay is already visible; the callback is then not stored. A view that
	 * already has a parent is not added again. hideStatusBar replaces all system UI flags with the
	 * full-screen flag.
	 */
	public void showFullScreenView(View view, boolean collapseAppBar, boolean hideStatusBar,
								   ResultCallback<Integer> callback)
	{
		final LinearLayout fullScreenDialogContainer = findViewById(R.id.llFullScreenDialog);
		if (fullScreenDialogContainer.getVisibility() != View.GONE)
			return;

		if (view.getParent() == null)
			fullScreenDialogContainer.addView(view);

		ActionBar actionBar = getSupportActionBar();
		if (collapseAppBar)
			actionBar.hide();
		else
			actionBar.show();

		if (hideStatusBar)
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

		// Stored before the overlay appears so closeFullScreenView can report back.
		fullScreenCallback = callback;
		fullScreenDialogContainer.setVisibility(View.VISIBLE);

	}

	public void showImageDialog(String title, byte[] image, String[] buttons, ResultCallback<Integer> callback)
	{
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);

		// The image takes 60% of the display width; on a display 1080 px wide that is 648 px.
		int desiredWidth = (int) (size.x * 0.6);

		Bitmap scaledImage = ImageUtils.scaleToWidth(image, desiredWidth);
		LinearLayout container = new LinearLayout(MainActivity.this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.setMargins(ImageUtils.dpToPx(10), ImageUtils.dpToPx(10), ImageUtils.dpToPx(10), 0);
		container.setLayoutParams(params);
		container.setOrientation(LinearLayout.VERTICAL);
		ImageView imageView = new ImageView(MainActivity.this);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(desiredWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT
		));
		size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		// Caps the height at the display height times the fraction parsed from the
		// image_preview_max_height string resource.
		imageView.setMaxHeight((int) (size.y * Float.parseFloat(getString(
				R.string.image_preview_max_height)))
		);
		imageView.setAdjustViewBounds(true);
		// If ImageUtils returns no bitmap, the dialog still opens with an empty image view.
		if (scaledImage != null)
			imageView.setImageBitmap(scaledImage);
		container.addView(imageView);
		// The empty title string hides the title row, and the -1f text size keeps the layout's own
		// size.
		showDialog(null, null, -1, -1f, container, "", false, buttons, false, false, callback);

	}

	public void showScreen(Screen screen)
	{
		// Does nothing when a screen of the same class is already shown, unless the new screen
		// sets forceReload.
		if (currentScreen != null && screen.getClass().equals(currentScreen.getClass()) && !screen.forceReload)
			return;
		if (!screen.isAlwaysAccessible())
		{
			if (!BarmerApp.instance.hasSession())
				return;
			// Mindest-Zugriffsstufe für den Screen prüfen
			String strId = null;
			if (screen.getType() != null)
				strId = Integer.toString(screen.getType().id);
			// The required level comes from config.minAccessLevels, keyed by the screen type id as
			// a string, and defaults to "1". For example, with {"7":"2"}, a screen of type 7 and a
			// session accessLevel of "1", 1 < 2 and the screen is not shown. Failed checks return
			// silently.
			int requiredLevel = Integer.valueOf(
					BarmerApp.config.minAccessLevels.containsKey(strId) ?
							BarmerApp.config.minAccessLevels.get(strId) : "1");
			int current = BarmerApp.instance.session == null ? 1 :
					Integer.valueOf(BarmerApp.instance.session.accessLevel).intValue();
			if (current < requiredLevel)
				return;
		}
		// The current screen receives the transition when it closes. With no current screen, the
		// transition is started directly with TRUE.
		ScreenTransition loader = new ScreenTransition(this, null, screen, true);
		if (currentScreen != null)
			currentScreen.close(loader);
		else
			loader.onResult(Boolean.TRUE);
	}

	/**
	 * Request 10 is the picker from openFilePicker; request 20 goes to onLocationSettingsResult. A
	 * successful pick builds a list of (file, (MIME type, TRUE)) pairs, and a cancelled one calls
	 * onComplete(null, true) and clears the callback and filter.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10)
		{
			if (resultCode == RESULT_OK)
			{
				ArrayList<Pair<File, Pair<String, Boolean>>> selectedImages = new ArrayList<>();
				// photoPath still names the temp file created for the camera when the picker
				// opened.
				File imgFile = new File(photoPath);
				if (data != null && (data.getData() != null
						|| (data.getClipData() != null && data.getClipData().getItemCount() > 0)))
				{
					// Returned URIs are used only when the camera file is missing or empty. A
					// filled camera file is taken to mean a photo was taken.
					if (!imgFile.exists() || (imgFile.length() == 0))
					{
						// Collects a single result from getData and multiple results from ClipData
						// into one list.
						ArrayList<Uri> uris = new ArrayList<Uri>();
						if (data.getData() != null)
							uris.add(data.getData());
						if (data.getClipData() != null)
						{
							for (int i = 0; i < data.getClipData().getItemCount(); i++)
								uris.add(data.getClipData().getItemAt(i).getUri());
						}
						for (Uri uri : uris)
						{
							String uriString = null;
							// For content URIs, first asks the provider for a file path in the
							// DATA column. If none comes back, the stream is copied into a temp
							// file.
							if (uri.toString().startsWith("content://"))
							{
								try
								{
									Cursor cursor = null;
									try
									{
										String[] proj = {
												MediaStore.Images.Media.DATA
										};
										cursor = getContentResolver().query(uri, proj, null, null, null);
										if (cursor.moveToFirst())
										{
											uriString = cursor.
													getString(cursor.
															getColumnIndexOrThrow(
																	MediaStore.Images.Media.DATA));
										}
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
									finally
									{
										if (cursor != null)
											cursor.close();
									}
									if (uriString == null)
									{
										InputStream is =
												getContentResolver().openInputStream(uri);
										if (is != null)
										{
											OutputStream myOutput = null;
											String mime = getContentResolver().getType(uri);
											// The extension comes from the MIME type. When the map
											// has none, an image subtype is used as is, for
											// example "image/heic" gives "heic"; anything else
											// gets "dat".
											String extension =
													mime != null ? MimeTypeMap.getSingleton().
															getExtensionFromMimeType(mime) : null;
											if (extension == null)
											{
												if (mime != null && mime.indexOf("image/") > -1)
												{
													String[] parts = mime.split("/");
													extension = parts[1];
												}
												else
													extension = "dat";
											}
											// This call also moves photoPath to the copy.
											File selectedFile = createTempFile(extension);
											try
											{
												myOutput =
														new BufferedOutputStream(new FileOutputStream(selectedFile));
												// Copies in 4 KiB chunks.
												byte[] buffer = new byte[1024 * 4];
												int length;
												while ((length = is.read(buffer)) != -1)
													myOutput.write(buffer, 0, length);
												myOutput.flush();
												uriString = selectedFile.getAbsolutePath();
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}
											finally
											{
												// The streams are closed even when copying fails.
												// uriString then stays null and the path parsing
												// below is tried.
												if (myOutput != null)
													myOutput.close();
												is.close();
											}
										}
									}
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
							// Fallback: the URI path is treated as a document reference whose id
							// is looked up among the MediaStore images. "/document/image:1234"
							// splits on ":" to give 1234. "/external/images/media/57" has no colon
							// but ends in a number, so "/" is used to give 57. Any other path
							// skips the lookup and keeps the raw path.
							if (uriString == null)
							{
								String uriSeparator = ":";
								uriString = uri.getPath();
								if (uriString.indexOf(":") <= -1)
								{
									try
									{
										Integer.parseInt(uriString.substring(uriString.lastIndexOf("/") + 1));
										uriSeparator = "/";
									}
									catch (NumberFormatException e)
									{
										e.printStackTrace();
										uriSeparator = null;
									}
								}
								if (uriSeparator != null)
								{
									String[] parts = uriString.split(uriSeparator);
									String document_id = parts[parts.length - 1];
									String[] proj = {MediaStore.Images.Media.DATA};
									String sel = MediaStore.Images.Media._ID + "=?";
									Cursor cursor =
											getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
													proj, sel, new String[]{document_id}, null);
									int column_index = cursor.getColumnIndex(proj[0]);
									if (cursor.moveToFirst())
									{
										uriString = cursor.getString(column_index);
									}
									cursor.close();
								}
							}
							File f = new File(uriString);
							String filePath = f.toString();
							// Takes the text after the last "." as the extension. With no dot the
							// whole path is passed, and the MIME type may come back null.
							String fileExtension = filePath.substring(filePath.lastIndexOf(".") +
									1);
							String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
									fileExtension
							);
							selectedImages.add(new Pair<File, Pair<String, Boolean>>(f, new Pair<String, Boolean>(
									mimeType, Boolean.TRUE)));
						}
					}
				}
				else
				{
					String filePath = imgFile.toString();
					String fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1);
					String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
					selectedImages.add(new Pair<File, Pair<String, Boolean>>(
							imgFile, new Pair<String, Boolean>(mimeType, Boolean.TRUE)));
				}
				// Reading the chosen files happens on a new thread. The empty images list is
				// passed to SelectedFilesLoader along with the file list.
				if (selectedImages.size() > 0)
				{
					final ArrayList<Pair<byte[], String>> images = new ArrayList<>();
					final Thread imageThread = new Thread(
							new SelectedFilesLoader(MainActivity.this, selectedImages, images));
					imageThread.start();
				}
			}
			else if (resultCode == RESULT_CANCELED)
			{
				// A cancel with no pending callback is ignored.
				if (fileChooserCallback != null)
				{
					fileChooserCallback.onComplete(null, true);
					fileChooserCallback = null;
					fileChooserFilter = null;
				}
			}
		}
		else if (requestCode == 20)
			onLocationSettingsResult(resultCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window content out of screenshots and out of the recent-apps
		// previews.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		// Registers itself as the current activity, and with ServiceClient below, before any
		// screen is shown.
		BarmerApp.currentActivity = this;
		setContentView(R.layout.activity_main);
		// Forces a font scale of 1 and sets scaledDensity equal to density, so sp sizes match dp
		// whatever the system font-size setting.
		Configuration config = getResources().getConfiguration();
		config.fontScale = 1f;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		dm.scaledDensity = config.fontScale * dm.density;
		getBaseContext().getResources().updateConfiguration(config, dm);
		Toolbar myToolbar = findViewById(R.id.appBar);
		getDelegate().setSupportActionBar(myToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		ServiceClient.activity = this;
		try
		{
			startService(new Intent(this, CleanUpService.class));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The first screen is shown without animation.
		final Screen initialScreen = new EntryScreen();
		initialScreen.animated = false;
		showScreen(initialScreen);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			// The data cache is persisted only when online and loaded. Temp files are deleted in
			// every case, and exceptions are logged so teardown continues.
			if (BarmerApp.instance.isOnline() && BarmerApp.instance.dataLoaded)
			{
				AppDataCache.persist();
			}
			BarmerApp.instance.clearTempFiles();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (currentScreen != null)
		{
			// Back hides the keyboard and lets the current screen decide whether the key is
			// consumed. Other keys go to the screen's controller.
			if (keyCode == KeyEvent.KEYCODE_BACK && currentScreen != null)
			{
				hideKeyboard();
				return currentScreen.onBackPressed();
			}
			return currentScreen.getController().handleKeyDown(keyCode, event, -1, null);
		}
		else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent i)
	{
		super.onNewIntent(i);
		// A new intent delivered to the running activity triggers the same notification check as
		// onResume.
		checkNotificationReceived();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		boolean r = super.onPrepareOptionsMenu(menu);
		// When a screen is shown, its answer replaces the default result.
		return currentScreen != null ? currentScreen.onPrepareOptionsMenu(menu) : r;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		PermissionCallback callback;
		// Looks up callbacks by permission name. A callback registered for several permissions is
		// called once per permission.
		for (int i = 0; i < permissions.length; i++)
		{
			callback = permissionCallbacks.get(permissions[i]);
			if (callback != null)
			{
				if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED)
					callback.onPermissionResult(permissions[i], true);
				else
					callback.onPermissionResult(permissions[i], false);
			}
			// The entry is removed whether or not a callback was found, so each registration is
			// answered at most once.
			permissionCallbacks.remove(permissions[i]);

		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Vorher erteilte Leseberechtigung für eine geöffnete Datei zurücknehmen
		String uri = Preferences.get("KEY_PERMISSIONED_FILE_URI");
		if (uri != null && uri.trim().length() > 0)
		{
			try
			{
				revokeUriPermission(Uri.parse(uri), Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				Preferences.put("KEY_PERMISSIONED_FILE_URI", null);
			}
		}
		checkNotificationReceived();
		// Hides the rlHideContent view each time the activity resumes.
		findViewById(R.id.rlHideContent).setVisibility(View.GONE);
	}

	@Override
	public void onUserInteraction()
	{
		super.onUserInteraction();
		// Touches and key presses restart the 48-hour timer only while a session exists. The
		// current screen is notified either way.
		if (BarmerApp.instance.hasSession())
			resetInactivityTimer();
		if (currentScreen != null)
			currentScreen.onUserInteraction();
	}

	/**
	 * Central dialog builder behind all the show*Dialog wrappers. Choices take precedence over a
	 * custom view, which takes precedence over a plain message. The dialog cannot be cancelled, so
	 * only its buttons or choice rows close it. activeDialog is set even when preventAutoShow
	 * leaves the dialog unshown.
	 */
	public Dialog showDialog(String message,
							 final List<Pair<String, String>> choices, int choicesHeightPx,
							 float textSize, View customView, String title, boolean showButtonsStacked,
							 final String[] buttonTitles, boolean error, boolean preventAutoShow,
							 final ResultCallback<Integer> callback)
	{
		// With no choices, no custom view and a blank message, no dialog is built: the callback
		// gets null and the method returns null.
		if (!((choices != null && choices.size() != 0) || customView != null
				|| (message != null && message.trim().length() != 0)))
		{
			if (callback != null)
				callback.onResult(null);
			return null;
		}
		final Dialog dialog = new Dialog(MainActivity.this);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView titleView = findDialogView(dialog, R.id.tvDialogTitle);
		TextView text = findDialogView(dialog, R.id.tvDialogText);
		Button b1 = findDialogView(dialog, R.id.btnDialogButton1);
		Button b2 = findDialogView(dialog, R.id.btnDialogButton2);
		Button b3 = findDialogView(dialog, R.id.btnDialogButton3);

		text.setMovementMethod(new ScrollingMovementMethod());
		// In choice mode all three buttons are hidden. A row tap is handled by
		// ChoiceClickListener, which passes the chosen pair's two strings to the callback's
		// onItemSelected.
		if (choices != null)
		{
			if (message != null && message.trim().length() != 0)
				text.setText(message);
			else
				text.setVisibility(View.GONE);
			b1.setVisibility(View.GONE);
			b2.setVisibility(View.GONE);
			b3.setVisibility(View.GONE);
			ListView choiceList = findDialogView(dialog, R.id.lstDialog);
			// A height of zero or below keeps the list height from the layout.
			if (choicesHeightPx > 0)
				choiceList.getLayoutParams().height = choicesHeightPx;
			// The same array is passed as both the adapter's objects and its items, so row i shows
			// choices.get(i).first.
			String[] rows = new String[choices.size()];
			for (int i = 0; i < choices.size(); i++)
				rows[i] = choices.get(i).first;
			ArrayAdapter<String> adapter = new ChoiceListAdapter(MainActivity.this, this,
					R.layout.dialog_list_item, rows, rows, textSize, callback, choices, dialog);
			choiceList.setAdapter(adapter);
		}
		else if (customView != null)
		{
			findDialogView(dialog, R.id.llCustomDialogListAndText).
					setVisibility(View.GONE);
			((LinearLayout) findDialogView(dialog,
					R.id.llDialogViewPlaceholder)).addView(customView);
		}
		else
			text.setText(message);
		if (error)
			text.setTextColor(getColor(R.color.errorDialogTextColor));
		if (title != null && title.trim().length() > 0)
		{
			titleView.setText(title);
		}
		else
			titleView.setVisibility(View.GONE);
		// null titles give a single OK button. An empty array hides the whole button bar, which
		// leaves only choice rows or the custom view to close the dialog.
		if (buttonTitles == null)
		{
			b1.setText(getString(R.string.ok));
			b2.setVisibility(View.GONE);
			b3.setVisibility(View.GONE);
		}
		else if (buttonTitles.length == 0)
		{
			b1.setVisibility(View.GONE);
			findDialogView(dialog, R.id.rlDialogButtonsContainer).setVisibility(View.GONE);
		}
		else if (buttonTitles.length == 1)
		{
			b1.setText(buttonTitles[0]);
			b2.setVisibility(View.GONE);
			b3.setVisibility(View.GONE);
		}
		else if (buttonTitles.length == 2)
		{
			b3.setVisibility(View.GONE);
			b1.setText(buttonTitles[0]);
			b2.setText(buttonTitles[1]);
			b1.setVisibility(View.VISIBLE);
			b2.setVisibility(View.VISIBLE);
		}
		else
		{
			b2.setText(buttonTitles[0]);
			b3.setText(buttonTitles[1]);
			b1.setText(buttonTitles[2]);
			b1.setVisibility(View.VISIBLE);
			b2.setVisibility(View.VISIBLE);
			b3.setVisibility(View.VISIBLE);
		}
		// b1 always reports 0. With two titles this matches index order: "A" gives 0 and "B" gives
		// 1.
		b1.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (callback != null)
					callback.onResult(0);
				dialog.dismiss();
				activeDialog = null;
			}
		});
		// b2 and b3 get listeners only with two or more titles. Side by side, each button shrinks
		// to the width of its content.
		if (buttonTitles != null && buttonTitles.length > 1)
		{
			if (!showButtonsStacked)
			{
				RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams)
						b1.getLayoutParams();
				buttonLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				b1.setLayoutParams(buttonLayoutParams);
				buttonLayoutParams = (RelativeLayout.LayoutParams)
						b2.getLayoutParams();
				buttonLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				b2.setLayoutParams(buttonLayoutParams);
				buttonLayoutParams = (RelativeLayout.LayoutParams)
						b3.getLayoutParams();
				buttonLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				b3.setLayoutParams(buttonLayoutParams);
			}
			b2.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (callback != null)
						callback.onResult(buttonTitles.length == 2 ? 1 : 2);
					dialog.dismiss();
					activeDialog = null;
				}
			});
			b3.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (callback != null)
						callback.onResult(1);
					dialog.dismiss();
					activeDialog = null;
				}
			});
		}
		// Stacked mode makes the buttons full width and centred: b3 goes below b1 when b1 is
		// visible, and b2 goes below b3 if that is visible, otherwise below b1. b1 and b3 get a 15
		// dp bottom margin.
		if (showButtonsStacked)
		{
			RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams)
					b1.getLayoutParams();
			buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			buttonLayoutParams.bottomMargin = ImageUtils.dpToPx(15);
			buttonLayoutParams.width = RelativeLayout.LayoutParams.
					MATCH_PARENT;

			b1.setLayoutParams(buttonLayoutParams);
			b1.setGravity(Gravity.CENTER);
			if (b1.getVisibility() == View.VISIBLE)
			{
				buttonLayoutParams = (RelativeLayout.LayoutParams)
						b3.getLayoutParams();
				buttonLayoutParams.addRule(RelativeLayout.BELOW, b1.getId());
				buttonLayoutParams.removeRule(RelativeLayout.LEFT_OF);
				buttonLayoutParams.bottomMargin = ImageUtils.dpToPx(15);
				buttonLayoutParams.width = RelativeLayout.LayoutParams.
						MATCH_PARENT;

				b3.setLayoutParams(buttonLayoutParams);
				b3.setGravity(Gravity.CENTER);
			}
			buttonLayoutParams = (RelativeLayout.LayoutParams)
					b2.getLayoutParams();
			buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			buttonLayoutParams.removeRule(RelativeLayout.LEFT_OF);
			Button v = b3.getVisibility() == View.VISIBLE ? b3 : b1;
			buttonLayoutParams.addRule(RelativeLayout.
					BELOW, v.getId());
			buttonLayoutParams.width = RelativeLayout.LayoutParams.
					MATCH_PARENT;
			b2.setLayoutParams(buttonLayoutParams);
			b2.setGravity(Gravity.CENTER);
		}
		// Back presses and outside taps do not dismiss the dialog.
		dialog.setCancelable(false);
		if (!preventAutoShow)
		{
			hideKeyboard();
			dialog.show();
		}
		activeDialog = dialog;
		return dialog;
	}

	public Dialog showViewDialog(View contents, String title, String[] buttonTitles,
								 boolean preventAutoShow, ResultCallback<Integer> callback)
	{
		return showDialog(null, null, -1, -1f, contents, title, false, buttonTitles, false,
				preventAutoShow, callback);
	}

	/**
	 * The two-button layout makes Yes report 0 and No report 1.
	 */
	public Dialog showConfirmDialog(String message, ResultCallback<Integer> callback)
	{
		return showTextDialog(message, null,
				new String[]{getString(R.string.yes).toUpperCase(),
						getString(R.string.no).toUpperCase()}, false, false, callback);
	}

	public Dialog showTextDialog(String text, String title, String[] buttonTitles, boolean error,
								 boolean preventAutoShow, ResultCallback<Integer> callback)
	{
		return showDialog(text, null, -1, -1f, null, title, false, buttonTitles, error,
				preventAutoShow, callback);
	}

	public Dialog showButtonDialog(String text, boolean stackedButtons, String[] buttonTitles,
								   ResultCallback<Integer> callback)
	{
		return showDialog(text, null, -1, -1f, null, null, stackedButtons, buttonTitles, false,
				false, callback);
	}

	public ViewGroup getFullScreenContainer()
	{
		return findViewById(R.id.llFullScreenDialog);
	}

	public <T extends View> T findDialogView(Dialog dialog, final int id)
	{
		// Id 0 returns null without a lookup. The return type is inferred by the caller, so a
		// wrong target type fails with ClassCastException at the assignment.
		return id != 0 ? dialog.findViewById(id) : null;
	}

	public boolean hasPermission(String p)
	{
		return ContextCompat.checkSelfPermission(MainActivity.this,
				p) == PackageManager.PERMISSION_GRANTED;
	}

	public boolean isBusyDialogShowing()
	{
		return busyDialog != null && busyDialog.isShowing();
	}

	public void requestLocation(String justificationMessage, final ResultCallback<Location> callback)
	{
		// With fine and coarse permission, checks the device settings for a high-accuracy request
		// (10 s interval, 5 s fastest) and hands the outcome to the success and failure listeners.
		if (callback == null)
			return;
		if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				&& hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION))
		{
			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setInterval(10000);
			locationRequest.setFastestInterval(5000);
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			LocationSettingsRequest.Builder builder = new LocationSettingsRequest.
					Builder()
					.addLocationRequest(locationRequest);
			SettingsClient client = LocationServices.getSettingsClient(this);
			Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
			task.addOnSuccessListener(this, new LocationSettingsSuccessListener(this, callback, locationRequest));
			task.addOnFailureListener(this, new LocationSettingsFailureListener(this, callback));
		}
		else
		{
			// Without permission, a non-blank justification asks first: Yes requests both
			// permissions with LocationPermissionCallback, and No returns an UnavailableLocation.
			// A blank justification returns without ever calling the callback.
			if (!BarmerApp.isNullOrBlank(justificationMessage))
			{

				showConfirmDialog(justificationMessage, new ResultCallback<Integer>()
				{
					@Override
					public void onResult(Integer item)
					{
						if (item.intValue() == 0)
						{
							awaitingLocationPermission = false;
							requestPermissions(new String[]{
									Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
							}, new LocationPermissionCallback(MainActivity.this, callback));

						}
						else
							callback.onResult(new UnavailableLocation(this, ""));
					}
				});
			}
		}
	}

	public void requestPermissions(String[] permissions, PermissionCallback callback)
	{
		for (int i = 0; i < permissions.length; i++)
		{
			// Only non-blank names are registered, but the whole array goes to the system under
			// request code 100. onRequestPermissionsResult does not look at that code.
			if (permissions[i] != null && permissions[i].trim().length() > 0)
				permissionCallbacks.put(permissions[i], callback);
		}
		ActivityCompat.requestPermissions(MainActivity.this, permissions, 100);
	}

	public byte[] compressImage(byte[] imageBytes, int desiredSizeBytes, int maxQuality,
								int qualityStep)
	{
		// Anfangs-Aufruf
		return compressImageRecursive(imageBytes, desiredSizeBytes, maxQuality, qualityStep, 0);
	}

	/**
	 * Input already within desiredSizeBytes, or a negative maxQuality or size, is returned
	 * unchanged. Otherwise the image is downsampled by pixel count, resized to about
	 * desiredSizeBytes pixels and encoded as JPEG at quality 100. A result still too large starts
	 * over with maxQuality lowered by qualityStep, until maxQuality drops below 0 and the original
	 * bytes come back.
	 */
	public byte[] compressImageRecursive(byte[] imageBytes, int desiredSizeBytes, int maxQuality,
								  int qualityStep, int memoryFailures)
	{
		try
		{
			if (imageBytes.length > desiredSizeBytes && maxQuality >= 0 && desiredSizeBytes >= 0)
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
				int scale = 1;
				Bitmap immutableScaledImage;
				WeakReference<Bitmap> scaledImage;
				// Picks the smallest integer scale at which the pixel count falls to
				// desiredSizeBytes or below. For 2000×1500 (3,000,000 px) and 500,000: scale 1
				// gives 3,000,000, scale 2 gives 750,000 and scale 3 gives 333,333, so 3 is used
				// as inSampleSize.
				while (options.outWidth * options.outHeight * (1 / Math.pow(scale, 2)) > desiredSizeBytes)
					scale++;
				BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
				scaleOptions.inSampleSize = scale;
				immutableScaledImage = BitmapFactory.decodeByteArray(
						imageBytes, 0, imageBytes.length, scaleOptions);
				scaledImage = new WeakReference<>(immutableScaledImage);
				int height = scaledImage.get().getHeight();
				double width = scaledImage.get().getWidth();
				final double widthToHeightRatio = width / height;
				// Solves width × height = desiredSizeBytes at the same aspect ratio. For a ratio
				// of 4/3 and 500,000, the height is about 612 and the width about 816.
				double targetHeight = Math.sqrt(desiredSizeBytes / widthToHeightRatio);
				Bitmap scaledAgain = Bitmap.createScaledBitmap(scaledImage.get(),
						(int) (targetHeight / height * width), (int) targetHeight, true);
				scaledImage = new WeakReference<>(scaledAgain);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] result;
				scaledImage.get().compress(Bitmap.CompressFormat.JPEG, 100, out);
				result = out.toByteArray();
				try
				{
					out.close();
					scaledImage.get().recycle();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				return result.length > desiredSizeBytes ?
						compressImage(imageBytes, desiredSizeBytes, maxQuality - qualityStep, qualityStep) :
						result;
			}
			else
				return imageBytes;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return imageBytes;
		}
		catch (OutOfMemoryError e)
		{
			// After an OutOfMemoryError the same call is retried up to three times, four attempts
			// in all, before the original bytes are returned.
			if (memoryFailures < 3)
				return compressImageRecursive(imageBytes, desiredSizeBytes, maxQuality,
						qualityStep, memoryFailures + 1);
			else
			{
				e.printStackTrace();
				return imageBytes;
			}
		}
	}

	public void showBusyDialog(boolean show, String text)
	{
		if (show)
		{
			// Repeated show calls do not stack dialogs.
			if (!isBusyDialogShowing())
			{
				busyDialog = new Dialog(MainActivity.this);
				busyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				busyDialog.setContentView(R.layout.busy_dialog);
				busyDialog.setCancelable(false);
				ImageView img = findDialogView(busyDialog, R.id.imgBusy);
				// The spin animation starts 100 ms after creation.
				img.postDelayed(new Runnable()
				{
					public void run()
					{
						img.startAnimation(AnimationUtils.loadAnimation(MainActivity.this,
								R.anim.spin));
					}
				}, 100L);
				if (text != null && text.length() > 0)
				{
					((TextView) findDialogView(busyDialog, R.id.tvBusyDialogText)).setText(
							text);
				}
				hideKeyboard();
				busyDialog.show();
			}
		}
		else
		{
			// Hiding stops the animation, dismisses the dialog and drops the reference. It does
			// nothing when no spinner is showing.
			if (isBusyDialogShowing())
			{
				findDialogView(busyDialog, R.id.imgBusy).clearAnimation();
				busyDialog.dismiss();
				busyDialog = null;
			}
		}
	}

	public void showKeyboard(EditText view)
	{
		// Null views are ignored; the keyboard is requested implicitly.
		if (view != null)
		{
			InputMethodManager inputManager = (InputMethodManager)
					MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public void checkNotificationReceived()
	{
		if (Preferences.get("KEY_NOTIFICATION_RECEIVED") != null)
		{
			// The entry is cleared first so it triggers only once. All of the app's notifications
			// are then cancelled and the read receipt is sent.
			Preferences.put("KEY_NOTIFICATION_RECEIVED", null);
			NotificationManager manager = (NotificationManager) getApplicationContext().
					getSystemService(Context.NOTIFICATION_SERVICE);
			if (manager != null)
				manager.cancelAll();
			checkPushNotifications();
		}
	}

	public void saveAndOpenDocument(final byte[] bytes, final String mime, final String fileName)
	{
		// Writes the file on a new thread and builds the intent on the UI thread. Earlier temp
		// files are deleted first, and the extension comes from the MIME type. Every app that can
		// view the file gets read access. With no such app, a copy goes to the public Downloads
		// folder under fileName and a message is shown.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					BarmerApp.instance.clearTempFiles();
					String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
					File file = createTempFile(extension);
					FileOutputStream fout = new FileOutputStream(file);
					fout.write(bytes);
					fout.close();
					final Uri contentUri = FileProvider.getUriForFile(MainActivity.this, String.format("%s.provider", "de.obtavia.barmer"), file);
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							boolean foundApp = false;
							showBusyDialog(false, null);
							Intent fileIntent = new Intent(Intent.ACTION_VIEW);
							fileIntent.setDataAndType(contentUri, mime);
							fileIntent.setClipData(ClipData.newRawUri("", contentUri));
							fileIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
							fileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							PackageManager pm = getPackageManager();
							List<ResolveInfo> resInfoList = getPackageManager()
									.queryIntentActivities(fileIntent,
											PackageManager.MATCH_ALL);
							// Queried with MATCH_ALL. With no match, the result of resolveActivity
							// is not used and foundApp stays false.
							if (resInfoList.size() == 0)
								fileIntent.resolveActivity(pm);
							else
							{
								for (ResolveInfo info : resInfoList)
								{
									grantUriPermission(info.activityInfo.packageName,
											contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
								}
								// Remembered so the next onResume revokes the read grant.
								Preferences.put("KEY_PERMISSIONED_FILE_URI", contentUri.toString());
								foundApp = true;
							}
							if (foundApp)
								startActivity(fileIntent);
							else
							{
								File dlFile = new File(Environment.
										getExternalStoragePublicDirectory(Environment.
												DIRECTORY_DOWNLOADS) + "/" + fileName);
								try
								{
									FileOutputStream fstream =
											new FileOutputStream(dlFile);
									fstream.write(bytes);
									fstream.close();
								}
								catch (IOException e)
								{
									e.printStackTrace();
								}
								// The message goes through the current view state. Acknowledging
								// it finishes the activity only while EntryScreen is current.
								BarmerApp.getCurrentViewState().showMessage(
										new MessageInfo()
										{
											{
												message = getString(R.string.pdf_downloaded);
												callback = new ResultCallback<Integer>()
												{
													@Override
													public void onResult(Integer param)
													{
														MainActivity activity = BarmerApp.currentActivity;
														if (activity.currentScreen instanceof EntryScreen)
															activity.finish();
													}
												};
											}
										}
								);
							}
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}
}
