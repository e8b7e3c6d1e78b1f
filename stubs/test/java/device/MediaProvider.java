// Stand-in for the phone's media provider (the device, which can't be had here). Android asks it to
// scan a file when an app of target SDK 29 or lower hands a file:// Uri to the camera; it answers
// with a content Uri of its own for that file, the same Uri for the same file. Nothing else.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaProvider extends ContentProvider {
	private final List<String> scanned = new ArrayList<String>();

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		if ("scan_file".equals(method)) {
			if (!scanned.contains(arg)) {
				scanned.add(arg);
			}
			// The id is the file's place in scan order, 1 for the first, whereas the platform's
			// provider returns the id of a row in its media database.
			out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), scanned.indexOf(arg) + 1));
		}
		return out;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
