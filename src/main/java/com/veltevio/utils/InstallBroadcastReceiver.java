/*
 * Cleans up a downloaded update after the app itself has been installed. On a package-added
 * broadcast that names this app's own package, it deletes the file whose path DownloadHelper
 * stored under UPDATED_APK_NAME and clears that preference. Broadcasts for other packages are
 * ignored.
 */
package com.veltevio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

public class InstallBroadcastReceiver extends BroadcastReceiver implements Constan{

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			String  installedPakcage = intent.getDataString(); 
			String frPackageName = context.getApplicationInfo().packageName;
			
			Log.i("ccm", "the install packageTag is " + installedPakcage + " | the application package name is " + frPackageName);
			
			// The data string has the form package:<name>, so the own package name is compared
			// with that prefix added.
			if(installedPakcage.equals("package:" + frPackageName)){
		        SharedPreferences frPreferences = context.getSharedPreferences("FLAMINGO_GAME", Context.MODE_PRIVATE);
		        String downloadFilePath = frPreferences.getString("UPDATED_APK_NAME", "");
		        
		        File downloadFile = new File(downloadFilePath);
				if(downloadFile.exists()){
					downloadFile.delete();
					LOG.d("InstallBroadcastReceiver: delete file " + downloadFile.getName());
				}
				
				frPreferences.edit().putString("UPDATED_APK_NAME", "").commit();
			}
		}
	}

}
