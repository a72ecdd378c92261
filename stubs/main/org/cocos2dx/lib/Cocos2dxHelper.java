/* Stand-in for the cocos2d-x engine (not rebuilt): the one helper the update code calls. */
package org.cocos2dx.lib;

import android.os.Environment;

public class Cocos2dxHelper {
	public static String getAbsolutePathOnExternalStorage() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
}
