/*
 * Drives an in-app update from a download prompt, through a progress dialog, to the system
 * installer. initFromJava must run first: it stores the context and creates the Handler that every
 * UI step goes through, including the progress messages DownloadHelper sends from its worker
 * thread. downloadAndInstallApk posts a confirmation dialog whose button calls startUpdate.
 * startUpdate downloads on a new thread, then opens the APK with installApk and starts removal of
 * old files, or on error shows a toast and closes the dialog. Korean strings replace the default
 * ones when UserSystemManager.isKoreaApk is true.
 */
package com.veltevio.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

public class UpdateHelper {
	private static final int MSG_TYPE_CREATE_PROGRESS = 0;
	/**
	 * SET_MAX and UPDATE_VALUE must stay equal to DownloadHelper's DOWNLOAD_MSG_TYPE_SET_MAX and
	 * DOWNLOAD_MSG_TYPE_UPDATE_VALUE, because DownloadHelper sends its own codes to this handler.
	 */
	private static final int MSG_TYPE_SET_MAX = 1;
	private static final int MSG_TYPE_UPDATE_VALUE = 2;
	private static final int MSG_TYPE_SHOW_UPDATE_HINT = 3;
	private static final int MSG_TYPE_SHOW_TOAST_HINT = 4;
	
	/**
	 * One shared dialog, created by createProgressDialog and reused by the progress and error
	 * steps.
	 */
	private static ProgressDialog pd = null;;
	private static Context mContext = null;
	private static Handler sProgressHandler = null;
	
	public static void initFromJava(Context context){
		mContext = context;
		// Built with no Looper argument, so it is bound to the Looper of the thread that calls
		// initFromJava, which must have one, and all UI steps run there.
		sProgressHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case MSG_TYPE_CREATE_PROGRESS:
	                    createProgressDialog();
	                    break;
	                case MSG_TYPE_SET_MAX:
	                    int max = msg.arg1;
	                    setMaxProgress(max);
	                    break;
	                case MSG_TYPE_UPDATE_VALUE:
	                    int value = msg.arg1;
	                    updateProgress(value);
	                    break;
	                case MSG_TYPE_SHOW_UPDATE_HINT:
	                	AlertDialog.Builder builder = (AlertDialog.Builder)msg.obj;
	                	builder.show();
	                	break;
	                case MSG_TYPE_SHOW_TOAST_HINT:
	                    String content = (String)msg.obj;
	                    Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
	                    // Dismisses the dialog that MSG_TYPE_CREATE_PROGRESS created earlier in
	                    // the same update.
	                    pd.dismiss();
	                	break;
	            }
	        }
	    };
	}
	
	//1、创建更新进度条
    public static void createProgressDialog() {
        pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setTitle(mContext.getApplicationInfo().name);
        pd.setMessage("正在更新..(KB)");
        
        if(UserSystemManager.isKoreaApk())
        	pd.setMessage("업데이트 중입니다..(KB)");
        
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);// 设置是否可以通过点击Back键取消
        pd.show();
    }
    
    //2、设置更新进度条最大值
    public static void setMaxProgress(int max) {
        // Creates the dialog on demand in case this message is handled before one exists.
        if (pd == null) {
            createProgressDialog();
        }
        // Values arrive in bytes and are shown in KB: 5,242,880 bytes gives a maximum of 5120, and
        // an unknown length of -1 gives 0 by integer division.
        pd.setMax(max / 1024);
    }
    
    //3、更新进度条进度
    public static void updateProgress(int progress) {
        if (pd == null) {
            createProgressDialog();
        }
        pd.setProgress(progress / 1024);
    }
    
    public static void startUpdate(final String apkURL, final String savedPath) {
    	new Thread() {
            public void run() {
            	//1、创建更新进度条
                Message msg = new Message();
                // Posted before the download starts, so the handler creates the dialog before the
                // size and progress messages that follow on the same queue.
                msg.what = MSG_TYPE_CREATE_PROGRESS;
                sProgressHandler.sendMessage(msg);
                
                File file = null;
                try {
                    //2、下载apk文件
                    file = new DownloadHelper(mContext, apkURL, savedPath, sProgressHandler).startDownload(true);
                    //3、安装apk文件
                    sleep(100);
                    installApk(file.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg1 = new Message();
                    msg1.what = MSG_TYPE_SHOW_TOAST_HINT;
                    msg1.obj = "更新出现错误,请检查网络环境和SD卡容量!";
                    
                    if(UserSystemManager.isKoreaApk())
                    	msg1.obj = "업데이트 오류발생 시, 인터넷환경이나 SD카드 용량을 확인하여 주시기 바랍니다!";
                    
                    sProgressHandler.sendMessage(msg1);
                }
            }
        }.start();
    }
    //4、更新提示
    public static void downloadAndInstallApk(final String apkURL) {
        String fileName = apkURL.substring(apkURL.lastIndexOf("/") + 1);
        
        // Example: a URL ending in /dir/game.apk gives the file name game.apk; with no slash,
        // lastIndexOf returns -1 and the whole URL is used.
        final String savedPath = Cocos2dxHelper.getAbsolutePathOnExternalStorage() + fileName;
        Log.e("cocos2d-x debug", "savedPath = " + savedPath);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("修罗武神");
        builder.setMessage("检测到新版本客户端\n点击确定开始下载\n(建议在WIFI连接情况下进行下载)");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startUpdate(apkURL, savedPath);            
            }
        });
        
        if(UserSystemManager.isKoreaApk()){
            builder.setTitle("도룡쟁패");
            builder.setMessage("새로운 버전이 \n확인되었습니다.클릭하여 \n다운로드 하여 주시기 바랍니다");
            // Replaces the listener set above; both start the same update with the same URL and
            // path.
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startUpdate(apkURL, savedPath);            
                }
            });
        }
        
        builder.setCancelable(false);
        
        Message msg = new Message();
        msg.what = MSG_TYPE_SHOW_UPDATE_HINT;
        msg.obj = builder;
        // The dialog is shown through the handler, so this method can be called from any thread
        // after initFromJava.
        sProgressHandler.sendMessage(msg);
    }
    
    //6、安装apk.
    public static void installApk(final String filepath) {
        File file = new File(filepath);
        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Hands the file to the system package installer, which finishes outside this app;
            // InstallBroadcastReceiver then removes the file once the app's own package is added.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } else {
        	if(UserSystemManager.isKoreaApk())
        		Toast.makeText(mContext, "apk파일을 찾지 못하였습니다! 설치실패", Toast.LENGTH_LONG).show();
        	else
        		Toast.makeText(mContext, "找不到目标apk文件!安装失败", Toast.LENGTH_LONG).show();
        }
        
        // Runs whether or not the file was found.
        checkOldFiles();
    }
    
    public static void checkOldFiles(){
    	// Skipped for the kUserSystemJodo user system; otherwise the removal runs on its own
    	// thread.
    	if(UserSystemManager.mUserSystemType != UserSystemConfig.UserSystemType.kUserSystemJodo){
            Thread checkThread = new Thread() {
                public void run() {
                	UtilsHelper.removeDirectory("/xgame_xlws");
                }
            };
            checkThread.start();
    	}
    }
    
    /**
     * Walks dirPath recursively and deletes only files named MODS or UserDefault.xml; directories
     * and all other files stay in place.
     */
    public static void removeMODS(String dirPath) {
    	File file = new File(dirPath);
    	
		if (file.exists()) {
			if(file.isDirectory()){
				String[] fileNames = file.list();
				for (int i = 0; i < fileNames.length; i++) {
					removeMODS(dirPath + "/" + fileNames[i]);		
				}
			} else {
				Log.d("TAG", "check file name: " + file.getName());
				if(file.getName().equals("MODS") || file.getName().equals("UserDefault.xml")){
					Log.d("TAG", "delete file: " + file.getName());
					file.delete();
				}
			}
		}
    }
}
