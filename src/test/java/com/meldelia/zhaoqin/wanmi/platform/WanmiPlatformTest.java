/*
 * Robolectric tests that drive the Wanmi platform through the game's MyHandler messages. They
 * check what reaches the QuickSDK stubs and what is handed to the game. Each test starts the game
 * with start and sends messages with send. It plays the player or the SDK by calling the notifiers
 * the game registered on QuickSDK. The stub singletons keep their counters and lists between
 * calls, so tests read a count before acting and compare the change rather than a fixed total.
 * Role creation times come from a RoleQueryServer reached through the JVM's http.proxyHost and
 * http.proxyPort properties, which tearDown clears together with the server and the exit-dialog
 * flag.
 */
package com.meldelia.zhaoqin.wanmi.platform;

import static com.meldelia.zhaoqin.GameRun.game;
import static com.meldelia.zhaoqin.GameRun.idle;
import static com.meldelia.zhaoqin.GameRun.send;
import static com.meldelia.zhaoqin.GameRun.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.R;
import com.meldelia.zhaoqin.message.MyHandler;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.server.RoleQueryServer;
import com.meldelia.zhaoqin.wanmi.MainActivity;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WanmiPlatformTest {
	private RoleQueryServer server;

	/**
	 * Restores shared state a test may have changed. Without it, a later test would send its role
	 * queries to a stopped server. It would also take the channel's exit path instead of the
	 * game's dialog, because showExitDialog would stay true.
	 */
	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		// Null when the test never called gameServer, or when it stopped and dropped the server
		// itself.
		if (server != null) {
			server.stop();
		}
		QuickSDK.getInstance().showExitDialog = false;
	}

	/**
	 * Starts a role server on a free local port and routes plain HTTP through it as a proxy, so
	 * the platform's role queries arrive there whatever host they name.
	 */
	private void gameServer() throws Exception {
		server = new RoleQueryServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getPort());
	}

	@Test
	public void initWithoutNetworkIsRetriedThreeTimesApart() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the Sdk stub's init reports failure, which is what leads to the
		// retries counted below.
		shadowOf(network).setActiveNetworkInfo(null);
		// Init calls from earlier tests stay in the shared list, so only the increase is checked.
		int inits = Collections.frequency(Sdk.getInstance().calls, "init");
		start();
		assertEquals(inits + 1, Collections.frequency(Sdk.getInstance().calls, "init"));
		// One minute of main-looper time runs all the delayed retries: three more init calls make
		// inits + 4. The test fixes their number, not their spacing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(inits + 4, Collections.frequency(Sdk.getInstance().calls, "init"));
	}

	@Test
	public void loginHandsTheGameTheChannelUserAndReopensOnCancelOrFailure() {
		start();
		int logins = User.getInstance().logins;
		// Opening the login panel opens the SDK's login screen once.
		send(MyHandler.OPEN_PLATFORM_LOGIN_PANEL);
		assertEquals(logins + 1, User.getInstance().logins);

		LoginNotifier player = QuickSDK.getInstance().loginNotifier;
		// Cancel and failure each open the login screen again, so logins rises by two more, to
		// logins + 3.
		player.onCancel();
		player.onFailed("network", "");
		assertEquals(logins + 3, User.getInstance().logins);
		// A success without a user hands the game nothing.
		player.onSuccess(null);
		assertTrue(game().isEmpty());

		// The channel type becomes the openid prefix: channel 9 and uid 42 give 9_42. The token
		// goes in as sign, and timestamp is 0.
		Extend.getInstance().channelType = 9;
		player.onSuccess(new UserInfo("42", "Li", "t0k"));
		assertEquals(Arrays.asList("returnLogin {\"openid\":\"9_42\",\"sign\":\"t0k\",\"timestamp\":\"0\"} true"), game());
	}

	@Test
	public void roleReportsReachTheSdkWithTheCreationTime() throws Exception {
		gameServer();
		// Role p1 on server s1 was created at 1500000000 seconds, and the reports below must carry
		// that value as a string.
		server.putRole("p1", "s1", 1500000000L);
		start();

		// The end-of-login report copies these key-value pairs and adds the fetched creation time.
		// It is not flagged as a creation.
		send(MyHandler.END_LOGIN_PART, "serverId", "s1", "serverName", "East", "playerLevel", "30", "playerId", "p1",
				"playerName", "Li", "vipLevel", "2", "money", "88");
		assertRole("s1", "East", "Li", "p1", "30", "2", "88", "1500000000");
		assertFalse(User.getInstance().roleCreated);

		// Level-up uses other keys (level, roleName, yuanbaoNum) and number values, yet must land
		// in the same report fields as strings, with the creation time kept.
		send(MyHandler.Notify_Role_LevelUp, "level", 31, "serverId", "s1", "roleName", "Li", "roleId", "p1",
				"serverName", "East", "yuanbaoNum", 90, "vipLevel", 3);
		assertRole("s1", "East", "Li", "p1", "31", "3", "90", "1500000000");

		// A new role's report starts at level 1, vip 0 and balance 0. It carries that role's own
		// creation time and is flagged as a creation.
		server.putRole("p2", "s1", 1600000000L);
		send(MyHandler.Notify_Role_Create, "roleName", "Wang", "roleId", "p2", "serverId", "s1", "serverName", "East");
		assertRole("s1", "East", "Wang", "p2", "1", "0", "0", "1600000000");
		assertTrue(User.getInstance().roleCreated);
	}

	@Test
	public void creationTimeIsAskedOnceUntilLoginAndAgainWhileUnknown() throws Exception {
		gameServer();
		start();
		// The server doesn't know p1 yet and answers with an empty body, so the time is reported
		// as "0".
		send(MyHandler.Notify_Role_Create, "roleName", "Li", "roleId", "p1", "serverId", "s1", "serverName", "East");
		assertEquals("0", User.getInstance().roleInfo.roleCreateTime);
		server.putRole("p1", "s1", 1500000000L);
		// The unknown time is asked for again and now found. The third report reuses it, so the
		// server saw two queries in all.
		send(MyHandler.Notify_Role_Create, "roleName", "Li", "roleId", "p1", "serverId", "s1", "serverName", "East");
		send(MyHandler.Notify_Role_Create, "roleName", "Li", "roleId", "p1", "serverId", "s1", "serverName", "East");
		assertEquals("1500000000", User.getInstance().roleInfo.roleCreateTime);
		assertEquals(2, server.queries.get());

		// With the server gone, a new login must drop the stored time. The next report queries,
		// fails and falls back to "0" instead of reusing 1500000000.
		server.stop();
		server = null;
		QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo("42", "Li", "t0k"));
		send(MyHandler.Notify_Role_Create, "roleName", "Li", "roleId", "p1", "serverId", "s1", "serverName", "East");
		assertEquals("0", User.getInstance().roleInfo.roleCreateTime);
	}

	/**
	 * Compares the eight report fields as one list, so a failure shows them all side by side.
	 */
	private void assertRole(String serverId, String serverName, String name, String id, String level, String vip,
			String balance, String createTime) {
		GameRoleInfo role = User.getInstance().roleInfo;
		assertEquals(Arrays.asList(serverId, serverName, name, id, level, vip, balance, createTime),
				Arrays.asList(role.serverID, role.serverName, role.gameRoleName, role.gameRoleID, role.gameUserLevel,
						role.vipLevel, role.gameBalance, role.roleCreateTime));
	}

	@Test
	public void payOrdersTenGoodsPerUnitWithANewOrderId() {
		start();
		// Lower bound for the timestamp that the order's extras end with.
		long before = System.currentTimeMillis();
		Object[] pay = { "serverId", "s1", "roleId", "p1", "roleName", "Li", "amountCount", 6, "uid", "u1", "level", 30,
				"serverName", "East", "vipLevel", 2, "shengyuyuanbao", 88 };
		send(MyHandler.OPEN_SDK_PAY, pay);

		// Six units of amountCount become 60 goods for an amount of 6, under goods id 101.
		OrderInfo order = Payment.getInstance().order;
		assertEquals(60, order.count);
		assertEquals(6, order.amount);
		assertEquals("101", order.goodsID);
		// The order id must be 32 lowercase hex digits.
		assertTrue(order.cpOrderID.matches("[0-9a-f]{32}"));
		// Extras are serverId_roleId_ followed by a time in milliseconds. "s1_p1_" is six
		// characters, so substring(6) is that time.
		assertTrue(order.extrasParams.startsWith("s1_p1_"));
		assertTrue(Long.parseLong(order.extrasParams.substring(6)) >= before);
		GameRoleInfo role = Payment.getInstance().roleInfo;
		assertEquals(Arrays.asList("s1", "East", "Li", "p1", "30", "2", "88"), Arrays.asList(role.serverID,
				role.serverName, role.gameRoleName, role.gameRoleID, role.gameUserLevel, role.vipLevel, role.gameBalance));

		// The same request sent again must get a fresh order id.
		send(MyHandler.OPEN_SDK_PAY, pay);
		assertNotEquals(order.cpOrderID, Payment.getInstance().order.cpOrderID);
	}

	@Test
	public void payCodeChannelsGetTheAmountCount() {
		start();
		// A one-element array lets the anonymous subclass hand a value back, since a captured
		// local must be effectively final.
		final int[] amount = { 0 };
		// Replaces the current platform with one of type 94 whose showPayScene only records
		// amountCount.
		GameManager.setPlatform(new WanmiPlatform() {
			@Override
			public int getPlatformType() {
				return 94;
			}

			@Override
			public void showPayScene(String payCode, int amountCount, int channelId, String serverId) {
				amount[0] = amountCount;
			}
		});
		// This message carries payCode, channelId and serverId instead of role fields, and
		// showPayScene must still receive the 6.
		send(MyHandler.OPEN_SDK_PAY, "payCode", "c1", "amountCount", 6, "channelId", 1, "serverId", "s1");
		assertEquals(6, amount[0]);
	}

	@Test
	public void switchAccountDropsTheGamesAccountOrOpensLoginOnceResumed() {
		// setup takes MainActivity through create, start and resume, so it is in the foreground.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Signs in first so the game holds an account; that returnLogin is entry 0 of game().
		QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo("42", "Li", "t0k"));
		int logins = User.getInstance().logins;
		// While the game holds an account, switching drops it in the game (changeAccount true) and
		// opens no login screen.
		send(MyHandler.Switch_Account);
		assertEquals("changeAccount true", game().get(1));
		assertEquals(logins, User.getInstance().logins);

		// A switch reported by the SDK while paused reaches the game only later: after idling
		// there are still just two entries.
		controller.pause();
		QuickSDK.getInstance().switchAccountNotifier.onSuccess(new UserInfo("43", "Wang", "t1"));
		idle();
		assertEquals(2, game().size());
		// On resume the game is told to change account. It reports false because it already had
		// none, and the login screen opens once.
		controller.resume();
		assertEquals("changeAccount false", game().get(2));
		assertEquals(logins + 1, User.getInstance().logins);
	}

	@Test
	public void backRunsTheChannelExitElseTheGamesExitDialog() {
		MainActivity activity = start();
		// With showExitDialog false, the menu key is consumed and shows the game's own exit dialog
		// rather than finishing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getText(R.string.SureToExitTitle), shadowOf(dialog).getTitle());
		// The dialog can be dismissed, and the activity keeps running until the player answers.
		assertTrue(shadowOf(dialog).isCancelable());
		assertFalse(activity.isFinishing());
		// Keys such as volume up are not consumed by the platform.
		assertFalse(GameManager.getPlatform().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

		// Now the channel has its own exit dialog. Back calls Sdk.exit, whose stub reports success
		// at once, and the game activity finishes.
		QuickSDK.getInstance().showExitDialog = true;
		// Clearing the log ties the exit call to this key press alone.
		Sdk.getInstance().calls.clear();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(Sdk.getInstance().calls.contains("exit"));
		assertTrue(GameActivity.getGameActivity().isFinishing());
	}
}
