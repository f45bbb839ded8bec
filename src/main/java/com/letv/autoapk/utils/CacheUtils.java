/*
 * Saves, reads and deletes Java-serialized objects as files in the app's private files directory,
 * one file per key; failures are printed and swallowed rather than thrown.
 */
package com.letv.autoapk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheUtils {

	public static void save(Context context, String key, Object value) {
		try {
			// Each save replaces the key's previous file.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, key)));
			try {
				out.writeObject(value);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Null when nothing was saved under key or it cannot be read. */
	public static Object readObject(Context context, String key) {
		File f = file(context, key);
		if (!f.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void delete(Context context, String key) {
		file(context, key).delete();
	}

	private static File file(Context context, String key) {
		// Characters other than letters, digits, dot, underscore and dash become underscores, so
		// key "a/b c" maps to cache_a_b_c.
		return new File(context.getFilesDir(), "cache_" + key.replaceAll("[^A-Za-z0-9._-]", "_"));
	}
}
