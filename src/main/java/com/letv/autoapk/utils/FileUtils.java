/*
 * Resolves a Uri to a file-system path: file Uris directly, other Uris by reading the _data column
 * through the ContentResolver.
 */
package com.letv.autoapk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FileUtils {

	/** The file behind a file, content or media document Uri; null when it has none. */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String selection = null;
		String[] args = null;
		if (DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			// A media document id such as image:42 yields row 42 of the external images table;
			// only images are looked up this way.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			selection = "_id=?";
			args = new String[] { split[1] };
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { "_data" }, selection, args, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty result gives null; the cursor is closed either way.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
