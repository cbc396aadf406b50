/*
 * Runs the update path end to end: a local HTTP server serves a seeded random 300000-byte body,
 * UPDATE_APK reaches the handler, and the test polls the main looper until the progress dialog
 * closes. It then checks the saved bytes, the dialog, the notification's text and install intent,
 * a second update, the exit, and the outcome when the server returns no file.
 */
package com.meldelia.zhaoqin.dowload;

import static com.meldelia.zhaoqin.GameRun.idle;
import static com.meldelia.zhaoqin.GameRun.send;
import static com.meldelia.zhaoqin.GameRun.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meldelia.zhaoqin.R;
import com.meldelia.zhaoqin.message.MyHandler;
import com.meldelia.zhaoqin.wanmi.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownLoadThreadTest {
	private final byte[] apk = new byte[300000];
	private HttpServer server;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// The fixed seed makes the body the same on every run.
		new Random(7).nextBytes(apk);
		// Port 0 takes a free port, read back later through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/new.apk", exchange -> {
			// The advertised length equals the body, so DownLoadThread's length check passes.
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		// The activity starts only after the server is listening.
		activity = start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Sends UPDATE_APK and lets the download's messages in until the progress dialog closes. */
	private ProgressDialog update(String path) throws InterruptedException {
		send(MyHandler.UPDATE_APK, "URL", "http://127.0.0.1:" + server.getAddress().getPort() + path);
		// Handling UPDATE_APK shows this dialog at once, since send has already idled the looper.
		ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
		// At most 200 waits of 25 ms, about 5 s: the thread posts from its own thread and idle
		// delivers those messages. If the dialog never closes, the loop just ends and the
		// assertions below fail.
		for (int i = 0; i < 200 && bar.isShowing(); i++) {
			Thread.sleep(25);
			idle();
		}
		return bar;
	}

	private Notification notification() {
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	private String notificationText() {
		// The notification's RemoteViews is inflated into a throwaway FrameLayout to read its text
		// view.
		return ((TextView) notification().contentView.apply(activity, new FrameLayout(activity)).findViewById(R.id.text))
				.getText().toString();
	}

	@Test
	public void updateDownloadsTheApkThenInstallsIt() throws Exception {
		ProgressDialog bar = update("/new.apk");
		File file = new File(Environment.getExternalStorageDirectory(), MyHandler.ApkPosition);
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		// 100 arrives only after DownLoadThread's final length check.
		assertEquals(100, bar.getProgress());
		assertEquals(activity.getText(R.string.UpdateTitle), shadowOf(bar).getTitle());
		assertFalse(bar.isShowing());
		assertEquals(activity.getText(R.string.UpdateText) + "100%\n" + activity.getText(R.string.UpdateTextEnd),
				notificationText());
		// Tapping the notification opens the downloaded file with the package-archive type.
		Intent install = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(file), install.getData());

		// With the file already downloaded, a second UPDATE_APK starts the install activity
		// directly, not on the test server's port.
		send(MyHandler.UPDATE_APK, "URL", "http://127.0.0.1/new.apk");
		assertEquals(Uri.fromFile(file), shadowOf(activity).getNextStartedActivity().getData());

		// Exit_App removes the notification as well as finishing the activity.
		send(MyHandler.Exit_App);
		assertNull(notification());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aMissingApkEndsInTheDownloadError() throws Exception {
		// The server has no context for this path, so it replies 404, DownLoadThread throws, and
		// the handler receives -1.
		ProgressDialog bar = update("/missing.apk");
		assertFalse(bar.isShowing());
		assertEquals(activity.getText(R.string.DownLoadError).toString(), notificationText());
		// The failure message adds PleaseCheckNet to the error text that the notification shows.
		assertEquals(activity.getText(R.string.DownLoadError) + "\n" + activity.getText(R.string.PleaseCheckNet),
				shadowOf(bar).getMessage().toString());
	}
}
