// Stand-in for AndroidX core's FileProvider: serves the app's files as content URIs.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

public class FileProvider extends ContentProvider {
    /**
     * The content URI of a file below the app's files folder: its path there under the authority.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        // Only the files folder, with no configured paths, unlike AndroidX.
        String root = context.getFilesDir().getAbsolutePath() + "/";
        String path = file.getAbsolutePath();
        if (!path.startsWith(root)) {
            throw new IllegalArgumentException("Not below the files folder: " + file);
        }
        return new Uri.Builder().scheme("content").authority(authority).path(path.substring(root.length())).build();
    }

    private File fileOf(Uri uri) {
        return new File(getContext().getFilesDir(), uri.getPath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // An unknown extension gives null, where AndroidX gives application/octet-stream.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Null here, where AndroidX returns the name and size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return fileOf(uri).delete() ? 1 : 0;
    }
}
