/*
 * Gives every optional Platform method an empty body, so a request that a channel doesn't override
 * is dropped and sends nothing back to the game. A subclass still has to implement what is not
 * here, including the longest showPayScene, loginGame, onRoleLevelUp and onRoleCreate overloads,
 * which have no default. The overloads differ only in argument count, types and order, so which
 * one a call reaches depends on the exact static types at the call site.
 */
package com.meldelia.zhaoqin.platform;

import android.view.KeyEvent;

/**
 * Base of the channel platforms: what a channel doesn't support does nothing. Each channel
 * gives its own type, SDK start, lifecycle, login, account switch and the forms of the calls it
 * serves.
 */
public abstract class AbstractPlatform implements Platform {
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent pKeyEvent) {
		// False lets GameActivity fall through to Activity's own key handling, so Back keeps its
		// default behaviour.
		return false;
	}

	@Override
	public void showOldLoginScene() {
	}

	@Override
	public void comeBackSDKLogIn() {
	}

	/**
	 * None of these pay forms reports anything, so the game gets no purchase result from a channel
	 * that keeps them.
	 */
	@Override
	public void showPayScene() {
	}

	@Override
	public void showPayScene(String serverId) {
	}

	@Override
	public void showPayScene(String serverId, String roleId) {
	}

	/**
	 * The payCode forms differ from the serverId forms only in types, e.g. (String, int) here
	 * against (String, String) above.
	 */
	@Override
	public void showPayScene(String payCode, int amountCount) {
	}

	@Override
	public void showPayScene(String serverId, String roleId, String roleName) {
	}

	@Override
	public void showPayScene(String serverId, String roleId, int amountCount) {
	}

	/**
	 * (String, int, int) is a different overload from the (String, String, int) form above, though
	 * both take three arguments.
	 */
	@Override
	public void showPayScene(String payCode, int amountCount, int channelId) {
	}

	@Override
	public void showPayScene(String serverId, String roleId, String roleName, int amountCount) {
	}

	@Override
	public void showPayScene(String payCode, int amountCount, int channelId, String serverId) {
	}

	/**
	 * The five-argument forms are told apart only by where the int sits: fourth in (String,
	 * String, String, int, int), fifth in (String, String, String, String, int) and third here.
	 */
	@Override
	public void showPayScene(String serverId, String roleId, int amountCount, String roleName, String serverName) {
	}

	@Override
	public void showPayScene(String serverId, String roleId, String roleName, int amountCount, int channelId) {
	}

	@Override
	public void showPayScene(String serverId, String serverName, String roleId, String roleName, int amountCount) {
	}

	@Override
	public void showPayScene(String serverId, String roleId, String roleName, int amountCount, String uid, int level) {
	}

	/**
	 * The login forms add server name, level, id and name in that order, each overload extending
	 * the one before it.
	 */
	@Override
	public void loginGame(String serverId) {
	}

	@Override
	public void loginGame(String serverId, String serverName, String playerLevel) {
	}

	@Override
	public void loginGame(String serverId, String serverName, String playerLevel, String playerId) {
	}

	@Override
	public void loginGame(String serverId, String serverName, String playerLevel, String playerId, String playerName) {
	}

	@Override
	public void loginServer(String serverId, String serverName) {
	}

	@Override
	public void chooseServer(String serverId, String serverName) {
	}

	/**
	 * The one-argument form carries no server, so a channel that needs the server overrides the
	 * two-argument one.
	 */
	@Override
	public void onRoleLevelUp(int level) {
	}

	@Override
	public void onRoleLevelUp(int level, String serverId) {
	}

	@Override
	public void onRoleCreate(String roleName) {
	}

	@Override
	public void enterChannelCenter() {
	}

	@Override
	public void enterChannelAccountCenter() {
	}

	@Override
	public void enterChannelHomePage() {
	}

	@Override
	public void enterChannelBBSUrl() {
	}

	/**
	 * Version upgrades, feedback, anti-addiction, real-name, video and link requests are empty
	 * here as well.
	 */
	@Override
	public void upgradVersions() {
	}

	@Override
	public void enterSdkFanKui(String url) {
	}

	@Override
	public void CheckAntiAddictedStatus() {
	}

	@Override
	public void GotoRealNameScene() {
	}

	@Override
	public void playVideo() {
	}

	@Override
	public void GotoKakaoLink() {
	}

	/**
	 * friend chooses the target that the text and picture path are shared to in a channel that
	 * overrides this.
	 */
	@Override
	public void showWeiXinScene(boolean friend, String textContent, String picPath) {
	}
}
