/*
 * Robolectric tests for UpdateHelper's update flow against a local HTTP server that serves a
 * 5000-byte APK. They cover the confirm dialog, the download with progress, the install intent,
 * old-folder cleanup, the package-added receiver and removeMODS. Asynchronous work is awaited by
 * polling while idling the main looper.
 */
package com.veltevio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.fenlatro.xlws.chs.AppActivity;
import com.sun.net.httpserver.HttpServer;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
	private static final String ERROR_TOAST = "更新出现错误,请检查网络环境和SD卡容量!";
	private final byte[] apk = new byte[5000];
	private HttpServer server;
	private String baseUrl;
	private AppActivity activity;
	private File external;
	private SharedPreferences prefs;

	@Before
	public void start() throws Exception {
		// Each byte holds its index modulo 256, so the content check catches truncated or
		// reordered downloads.
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		// Port 0 picks a free port; only /files/game.apk is served, and other paths get the
		// server's 404.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/files/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(apk);
			}
		});
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
		// Creating the activity runs UpdateHelper.initFromJava and sets the user system type back
		// to Baidu, undoing the Jodo test's change.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		external = Environment.getExternalStorageDirectory();
		// The download's saved path is stored in these preferences under UPDATED_APK_NAME.
		prefs = activity.getSharedPreferences("FLAMINGO_GAME", 0);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each round
	 * so posted work runs; the final assert fails if the condition never held.
	 */
	private void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	/**
	 * Idles the looper before reading the latest dialog, so a posted show has taken effect.
	 */
	private AlertDialog confirmUpdate(String url) {
		UpdateHelper.downloadAndInstallApk(url);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void pressOk(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void downloadsWithProgressInstallsAndRemovesOldFolder() throws Exception {
		// Storage must report mounted for the download to succeed; the old folder and its file let
		// the test check the later recursive removal.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File old = new File(external, "xgame_xlws/res");
		old.mkdirs();
		Files.write(new File(old, "a.png").toPath(), new byte[] {1});

		AlertDialog confirm = confirmUpdate(baseUrl + "game.apk");
		assertEquals("确定", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		pressOk(confirm);
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		// The APK is saved at the storage root under the URL's file name, byte for byte, and its
		// path is kept for the package-added receiver.
		File saved = new File(external, "game.apk");
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		assertEquals(saved.getPath(), prefs.getString("UPDATED_APK_NAME", ""));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(saved), install.getData());

		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// For the 5000-byte file, the progress dialog ends full at 4 of 4.
		assertEquals(4, progress.getMax());
		assertEquals(4, progress.getProgress());
		// The old folder is removed asynchronously, so this waits rather than asserting at once.
		waitFor(() -> !new File(external, "xgame_xlws").exists());
	}

	@Test
	public void errorsShowToastAndDismissProgress() throws Exception {
		// Without storage set to mounted, the download ends in the error toast and a dismissed
		// progress dialog.
		pressOk(confirmUpdate(baseUrl + "game.apk"));
		waitFor(() -> ERROR_TOAST.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		ShadowToast.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A 404 also gives the error toast, and no install intent is started.
		pressOk(confirmUpdate(baseUrl + "missing.apk"));
		waitFor(() -> ERROR_TOAST.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		UpdateHelper.installApk(new File(external, "none.apk").getPath());
		assertEquals("找不到目标apk文件!安装失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void koreanApkUsesKoreanTextsAndKeepsOldFolder() throws Exception {
		// With the Jodo type, isKoreaApk is true, so the confirm text is Korean and checkOldFiles
		// leaves the folder.
		UserSystemManager.mUserSystemType = UserSystemConfig.UserSystemType.kUserSystemJodo;
		File old = new File(external, "xgame_xlws");
		old.mkdirs();

		AlertDialog confirm = confirmUpdate(baseUrl + "game.apk");
		TextView message = confirm.findViewById(android.R.id.message);
		assertEquals("새로운 버전이 \n확인되었습니다.클릭하여 \n다운로드 하여 주시기 바랍니다", message.getText().toString());
		UpdateHelper.checkOldFiles();
		// Gives any background deletion time to run before asserting that it did not happen.
		Thread.sleep(200);
		assertTrue(old.exists());
	}

	@Test
	public void installedBroadcastDeletesOwnDownloadOnly() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File download = new File(external, "game.apk");
		Files.write(download.toPath(), apk);
		prefs.edit().putString("UPDATED_APK_NAME", download.getPath()).commit();

		// Another package's install leaves the download and its stored path alone; this app's own
		// install deletes the file and resets the path to an empty string.
		deliverPackageAdded(app, "com.other.game");
		assertTrue(download.exists());
		assertEquals(download.getPath(), prefs.getString("UPDATED_APK_NAME", ""));

		deliverPackageAdded(app, app.getPackageName());
		assertFalse(download.exists());
		assertEquals("", prefs.getString("UPDATED_APK_NAME", null));
	}

	/**
	 * Resolves the single manifest receiver for PACKAGE_ADDED, instantiates it by reflection and
	 * calls onReceive directly with a package: URI.
	 */
	private void deliverPackageAdded(Application app, String packageName) throws Exception {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
		assertEquals(1, receivers.size());
		BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
				.getDeclaredConstructor().newInstance();
		receiver.onReceive(app, added);
	}

	@Test
	public void removeMODSDeletesOnlyModsAndUserDefault() throws Exception {
		// Files named MODS and UserDefault.xml are deleted at the root and in the nested folder,
		// while other files stay.
		File root = Files.createTempDirectory("mods").toFile();
		File nested = new File(root, "a/b");
		nested.mkdirs();
		String[] names = {"MODS", "UserDefault.xml", "keep.txt"};
		for (File dir : new File[] {root, nested}) {
			for (String name : names) {
				Files.write(new File(dir, name).toPath(), new byte[] {1});
			}
		}
		UpdateHelper.removeMODS(root.getPath());
		for (File dir : new File[] {root, nested}) {
			assertFalse(new File(dir, "MODS").exists());
			assertFalse(new File(dir, "UserDefault.xml").exists());
			assertTrue(new File(dir, "keep.txt").exists());
		}
	}
}
