/*
 * Debug logging helper that writes each message under the fixed tag Constan.
 */
package com.veltevio.utils;

import android.util.Log;

public interface Constan {
	public static class LOG {
		public static void d(String msg) {
			Log.d("Constan", msg);
		}
	}
}
