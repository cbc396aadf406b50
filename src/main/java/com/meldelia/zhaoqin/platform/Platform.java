/*
 * Contract between the game's message handling and one channel SDK. The lifecycle methods mirror
 * GameActivity's callbacks one for one and are called after the superclass has run. The many
 * overloads let each channel take only the fields it needs; the widest ones, with vip and money
 * fields, have no default in AbstractPlatform, so every implementation supplies them.
 */
package com.meldelia.zhaoqin.platform;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * What the game asks of a channel SDK. MyHandler picks the showPayScene, loginGame,
 * onRoleLevelUp and onRoleCreate form by the channel's getPlatformType.
 */
public interface Platform {
	/**
	 * The value MyHandler switches on when choosing among the overloads below.
	 */
	int getPlatformType();

	/**
	 * Typed as Context though named activity, so an implementation that needs an Activity has to
	 * cast.
	 */
	void initSDK(Context activity);

	/**
	 * Called from GameActivity.onStart; onRestart is always followed by this.
	 */
	void start();

	void restart();

	/**
	 * Runs after SDKHelper has been paused, while resume runs before SDKHelper resumes.
	 */
	void pause();

	void resume();

	void stop();

	void destroy();

	void onNewIntent(Intent intent);

	/**
	 * Also receives the OPEN_LOCALPIC result that GameActivity has already handed to the engine.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);

	/** Returns true when the channel handled the key. */
	boolean onKeyDown(int keyCode, KeyEvent pKeyEvent);

	/**
	 * Test.gotoSDKLogIn opens the SDK login through this.
	 */
	void showLoginScene();

	void showOldLoginScene();

	void comeBackSDKLogIn();

	/**
	 * No default exists, so every channel decides what an account switch does.
	 */
	void switchAccount();

	void showPayScene();

	void showPayScene(String serverId);

	void showPayScene(String serverId, String roleId);

	/**
	 * Takes a payCode where its neighbours take a serverId; the (String, int) pair keeps it apart
	 * from the (String, String) form.
	 */
	void showPayScene(String payCode, int amountCount);

	void showPayScene(String serverId, String roleId, String roleName);

	void showPayScene(String serverId, String roleId, int amountCount);

	void showPayScene(String payCode, int amountCount, int channelId);

	void showPayScene(String serverId, String roleId, String roleName, int amountCount);

	void showPayScene(String payCode, int amountCount, int channelId, String serverId);

	void showPayScene(String serverId, String roleId, int amountCount, String roleName, String serverName);

	void showPayScene(String serverId, String roleId, String roleName, int amountCount, int channelId);

	void showPayScene(String serverId, String serverName, String roleId, String roleName, int amountCount);

	void showPayScene(String serverId, String roleId, String roleName, int amountCount, String uid, int level);

	/**
	 * The only pay form with money, amount, vipLevel and shengyuyuanbao; vipLevel is a String
	 * here.
	 */
	void showPayScene(String serverId, String playerId, String playerName, int money, String amount,
			int playerLevel, String serverName, String vipLevel, int shengyuyuanbao);

	void loginGame(String serverId);

	void loginGame(String serverId, String serverName, String playerLevel);

	void loginGame(String serverId, String serverName, String playerLevel, String playerId);

	void loginGame(String serverId, String serverName, String playerLevel, String playerId, String playerName);

	/**
	 * vipLevel and money come as Strings in this form.
	 */
	void loginGame(String serverId, String serverName, String playerLevel, String playerId, String playerName,
			String vipLevel, String money);

	void loginServer(String serverId, String serverName);

	void chooseServer(String serverId, String serverName);

	void onRoleLevelUp(int level);

	void onRoleLevelUp(int level, String serverId);

	/**
	 * Unlike the pay form, vipLevel is an int here.
	 */
	void onRoleLevelUp(String playerName, String playerId, String serverId, String serverName, int playerLevel,
			int shengyuyuanbao, int vipLevel);

	void onRoleCreate(String roleName);

	/**
	 * Sends the server name alongside the ids, which the one-argument form lacks.
	 */
	void onRoleCreate(String playerName, String playerId, String serverId, String serverName);

	void enterChannelCenter();

	void enterChannelAccountCenter();

	void enterChannelHomePage();

	void enterChannelBBSUrl();

	void upgradVersions();

	void enterSdkFanKui(String url);

	void CheckAntiAddictedStatus();

	void GotoRealNameScene();

	void playVideo();

	void GotoKakaoLink();

	/**
	 * friend selects the target; picPath names a picture file to share with the text.
	 */
	void showWeiXinScene(boolean friend, String textContent, String picPath);
}
