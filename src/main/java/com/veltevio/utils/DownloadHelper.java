/*
 * Downloads a file over HTTP to external storage and reports progress to a Handler as byte counts.
 * startDownload first resolves the target path and records it in shared preferences under
 * UPDATED_APK_NAME, so that InstallBroadcastReceiver can delete the file later. It then streams
 * the response to disk, sending the content length first and the running total after each chunk.
 */
package com.veltevio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper implements Constan{
	
	/**
	 * Message codes placed in Message.what; UpdateHelper's handler reads the same values, 1 and 2,
	 * as its set-max and update-value types.
	 */
	public static int DOWNLOAD_MSG_TYPE_SET_MAX = 1;
	public static int DOWNLOAD_MSG_TYPE_UPDATE_VALUE = 2;
	
	String mURL = null;
	String mSavePath = null;
	
	Context mContext = null;
	Handler mProgressHandler = null;
	
	public DownloadHelper(Context context, String URL, String savePath, Handler progressHandler){
		this.mURL = URL;
		this.mContext = context;
		this.mSavePath = savePath;
		this.mProgressHandler = progressHandler;
	}
	
    public File startDownload(boolean wifiOnly) throws Exception {
        SharedPreferences frPreferences = mContext.getSharedPreferences("FLAMINGO_GAME", Context.MODE_PRIVATE);        
        // Throws when external storage is not mounted, before anything is recorded, connected or
        // written.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new Exception("NO ENOUGH SPACE!");
        }
        
        String external = Environment.getExternalStorageDirectory().toString();
        String filePath = null;
        // Example: with a storage root of /storage/emulated/0, a save path of game/a.apk becomes
        // /storage/emulated/0/game/a.apk, while a path already under the root is used unchanged.
        if(mSavePath.startsWith(external)){
        	filePath = mSavePath;
        }else{
            filePath = external + "/" + mSavePath;
        }
        
        frPreferences.edit().putString("UPDATED_APK_NAME", filePath).commit();
        Log.e("cocos2d-x debug", "startDownload to filePath: " + filePath);
        File file = new File(filePath);

        URL url = new URL(mURL);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        // Any earlier file at the path is removed so the download starts from an empty file.
        if (file.exists()) {
            LOG.d("DownloadHelper: delete file " + file.getName());
            file.delete();
        }
        
        int total = 0;
        // HttpURLConnection returns -1 when the length is unknown, and that value is sent on as
        // the maximum.
        int connectFileSize = conn.getContentLength();
        Log.e("cocos2d-x debug", "connectFileSize = " + connectFileSize);
        sendMessage(DOWNLOAD_MSG_TYPE_SET_MAX, connectFileSize);
        try (InputStream is = conn.getInputStream();
             FileOutputStream fos = new FileOutputStream(file);
             BufferedInputStream bis = new BufferedInputStream(is)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                sendMessage(DOWNLOAD_MSG_TYPE_UPDATE_VALUE, total);
            }
        } finally {
            conn.disconnect();
        }
        
        return file;
    }
    
    private void sendMessage(int type, int value) {
        Message msg = mProgressHandler.obtainMessage();
        msg.what = type;
        msg.arg1 = value;
        mProgressHandler.sendMessage(msg);
    }
}
