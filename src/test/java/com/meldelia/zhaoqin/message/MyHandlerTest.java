/*
 * Drives MyHandler with real messages on a Robolectric-started MainActivity and checks what can be
 * seen afterwards: windows, dialogs, started intents, what the engine view recorded, and calls
 * reaching the SDK test doubles. Each send idles the main looper, so assertions see finished
 * handling; a test that uses sendEmptyMessage instead calls idle itself.
 */
package com.meldelia.zhaoqin.message;

import static com.meldelia.zhaoqin.GameRun.game;
import static com.meldelia.zhaoqin.GameRun.idle;
import static com.meldelia.zhaoqin.GameRun.send;
import static com.meldelia.zhaoqin.GameRun.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.baidu.location.LocationClient;
import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.R;
import com.meldelia.zhaoqin.wanmi.MainActivity;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyHandlerTest {
	@Test
	public void noticeWebOpensAWindowOnceAndCloseGivesTheGameFocus() {
		MainActivity activity = start();
		// The handler is fetched after start because onCreate creates it.
		MyHandler handler = GameActivity.getGameActivity().getHandler();
		// The int width and height become the window's layout size.
		send(MyHandler.OPEN_NOTICE_WEB, "URL", "http://notice.test/a", "width", 300, "height", 200);
		// Read straight from the handler's field, which this same-package test can see.
		WebView web = handler.webView;
		assertEquals("http://notice.test/a", shadowOf(web).getLastLoadedUrl());
		// The root view is what was added to the WindowManager, so its layout params hold the
		// window size.
		View window = web.getRootView();
		assertTrue(window.isAttachedToWindow());
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
		assertEquals(Arrays.asList(300, 200), Arrays.asList(params.width, params.height));

		// A second open keeps the same WebView and only loads the new URL.
		send(MyHandler.OPEN_NOTICE_WEB, "URL", "http://notice.test/b", "width", 300, "height", 200);
		assertSame(web, handler.webView);
		assertEquals("http://notice.test/b", shadowOf(web).getLastLoadedUrl());

		// Closing removes the window, clears the field and gives focus back to the engine view.
		send(MyHandler.CLOSE_NOTICE_WEB);
		assertFalse(window.isAttachedToWindow());
		assertNull(handler.webView);
		assertTrue(activity.findViewById(8192).isFocused());
		// A second close with no window open must not throw.
		send(MyHandler.CLOSE_NOTICE_WEB);
	}

	@Test
	public void closeAppAsksBeforeExitingAndExitAppExitsAtOnce() {
		MainActivity activity = start();
		// arg1 chooses the dialog: with a key event it is the one only its buttons close; the
		// bundle is null.
		send(MyHandler.CLOSE_APP, MyHandler.CLOSEDIALOGWITHKEYEVENT, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		// Cancel just dismisses, and the activity keeps running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Without a key event the dialog is cancelable.
		send(MyHandler.CLOSE_APP, MyHandler.CLOSEDIALOGWITHOUTKEYEVENT, null);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).isCancelable());
		// OK runs deallocInstance, which finishes the activity.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());

		// A fresh activity replaces the static instance, so Exit_App acts on next, not on the one
		// already finishing.
		MainActivity next = start();
		send(MyHandler.Exit_App);
		assertTrue(next.isFinishing());
	}


	@Test
	public void noSdCardAndNotEnoughSpaceNoticesExitTheGame() {
		MainActivity activity = start();
		// The notice uses the exit title with the NoSdCard message.
		send(MyHandler.No_SDCard_Notify);
		ShadowAlertDialog notice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getText(R.string.SureToExitTitle), notice.getTitle());
		assertEquals(activity.getText(R.string.NoSdCard), notice.getMessage());

		// needSpace is in bytes: 52428800 / 1048576 = 50, shown as "50M" between the two message
		// parts.
		send(MyHandler.NOT_ENOUGH_SPACE, "needSpace", 52428800.0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getText(R.string.NotEnoughSpace1) + "50M" + activity.getText(R.string.NotEnoughSpace2),
				shadowOf(dialog).getMessage());
		// Its only button exits.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void linksAndSettingsStartTheirActivities() {
		ShadowActivity activity = shadowOf(start());
		// OPEN_UPDATE_WEB reads the key "URL" while Show_Browser reads "url".
		send(MyHandler.OPEN_UPDATE_WEB, "URL", "http://update.test/new");
		assertView("http://update.test/new", activity.getNextStartedActivity());
		send(MyHandler.Show_Browser, "url", "http://news.test/");
		assertView("http://news.test/", activity.getNextStartedActivity());
		// The token is appended as a token_id query parameter.
		send(MyHandler.showTenpayWapPay, "url", "http://pay.test/wap", "tokenId", "tk1");
		assertView("http://pay.test/wap?token_id=tk1", activity.getNextStartedActivity());
		send(MyHandler.OPEN_SETTING);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, activity.getNextStartedActivity().getAction());
	}

	private static void assertView(String uri, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(uri), intent.getData());
	}

	@Test
	public void smsOpensTheMessageAppOrTellsTheGameItCant() {
		MainActivity activity = start();
		// The body goes in the "sms_body" extra, and "smsto:" carries no number.
		send(MyHandler.Send_Message_Type, "Data", "come and play");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:"), sms.getData());
		assertEquals("come and play", sms.getStringExtra("sms_body"));
		// A successful start tells the game nothing.
		assertTrue(game().isEmpty());

		// checkActivities(true) makes startActivity fail when no activity resolves the intent, and
		// the handler then reports cantSendMessageInfo.
		shadowOf(activity.getApplication()).checkActivities(true);
		send(MyHandler.Send_Message_Type, "Data", "come and play");
		assertEquals(Arrays.asList("cantSendMessageInfo"), game());
	}

	@Test
	public void pickedLocalPictureGoesToTheGameAndTheSdk() {
		ShadowActivity activity = shadowOf(start());
		// The pick is started for a result with OPEN_LOCALPIC as its request code.
		send(MyHandler.OPEN_LOCALPIC);
		ShadowActivity.IntentForResult pick = activity.getNextStartedActivityForResult();
		assertEquals(MyHandler.OPEN_LOCALPIC, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

		// Cleared so that only the two results below are counted.
		Sdk.getInstance().calls.clear();
		// A canceled pick sends nothing to the game.
		activity.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(game().isEmpty());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		activity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		assertEquals(Arrays.asList("returnLocalPic " + picture), game());
		// Both results, canceled (0) and OK (-1), still reach the SDK through the platform.
		assertEquals(Arrays.asList("onActivityResult 9 0", "onActivityResult 9 -1"), Sdk.getInstance().calls);
	}

	@Test
	public void finishedVideoIsToldToTheGame() {
		start();
		// The game is told when the video has ended.
		send(MyHandler.FinishPlayedVideo);
		assertEquals(Arrays.asList("returnPlayVideoEnd"), game());
	}

	@Test
	public void featuresWanmiLacksDoNothing() {
		start();
		Sdk.getInstance().calls.clear();
		// The login count before the loop shows that none of these messages started a login.
		int logins = User.getInstance().logins;
		// Each of these must leave no trace: nothing reaches the engine, no SDK call is made and
		// no login is counted.
		for (int what : new int[] { MyHandler.OPEN_PLATFORM_OLD_LOGIN_PANEL, MyHandler.Enter_Channel_Center,
				MyHandler.Upgrad_Versions, MyHandler.CHOOSE_SERVER, MyHandler.Enter_Channel_HomePage,
				MyHandler.Enter_Channel_BBS_Url, MyHandler.OPEN_PLATFORM_ACCOUNT_CENTER, MyHandler.LOGIN_SERVER,
				MyHandler.SDK_FANKUI, MyHandler.Anti_Addicted_Message, MyHandler.Real_Name_Status,
				MyHandler.SDK_PLAY_VIDEO, MyHandler.KakaoLink, MyHandler.ComeBackSDKLogIn, MyHandler.ShareToWeiXin }) {
			send(what);
		}
		assertTrue(game().isEmpty());
		assertTrue(Sdk.getInstance().calls.isEmpty());
		assertEquals(logins, User.getInstance().logins);
	}

	@Test
	public void gpsHandsTheDevicePositionToTheGameOncePerRequest() {
		MainActivity activity = start();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(31.23);
		here.setLongitude(121.47);
		// This is the position the device reports in the test.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		MyHandler handler = GameActivity.getGameActivity().getHandler();
		// Two requests before idling yield one answer, since the second arrives while the first is
		// still running.
		handler.sendEmptyMessage(MyHandler.START_DETACT_GPS);
		handler.sendEmptyMessage(MyHandler.START_DETACT_GPS);
		idle();
		assertEquals(Arrays.asList("returnGPSInfo 31.23,121.47"), game());
		// The handler names the client after the app, scans every 3000 ms and asks for bd09ll
		// coordinates.
		assertEquals(activity.getString(R.string.app_name), LocationClient.last.option.prodName);
		assertEquals(3000, LocationClient.last.option.scanSpan);
		assertEquals("bd09ll", LocationClient.last.option.coorType);

		// Once the listener has cleared the flag, a new request returns a second position.
		send(MyHandler.START_DETACT_GPS);
		assertEquals(2, game().size());
	}
}
