/*
 * Stand-in for QuickSDK's User, not the sign-in service: login opens the SDK's login screen and
 * waits for the player (a test plays the player through the LoginNotifier); logout reports
 * success. logins counts the login screens opened; the last role report is kept.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;

public class User {
	private static final User instance = new User();
	public int logins;
	public GameRoleInfo roleInfo;
	public boolean roleCreated;

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		logins++;
	}

	public void logout(Activity activity) {
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
		this.roleInfo = roleInfo;
		this.roleCreated = isCreate;
	}
}
