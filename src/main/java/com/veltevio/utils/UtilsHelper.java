/*
 * Recursively deletes a path under external storage, children before parents, since File.delete
 * removes only empty directories; failed deletions are ignored.
 */
package com.veltevio.utils;

import android.os.Environment;

import java.io.File;

public class UtilsHelper {
	// path is relative to the external storage folder
	public static void removeDirectory(String path) {
		delete(new File(Environment.getExternalStorageDirectory(), path));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
