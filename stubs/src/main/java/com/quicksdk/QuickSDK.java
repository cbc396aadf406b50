/*
 * Stand-in for QuickSDK's settings, not the SDK: keeps the notifiers the game registers (a test
 * plays the player by calling them) and whether the channel has its own exit dialog.
 */
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * Setters store each notifier in a public field of one shared instance and return that instance
 * for chaining; isShowExitDialog stays false until the field is set.
 */
public class QuickSDK {
	private static final QuickSDK instance = new QuickSDK();
	public boolean landScape;
	public boolean showExitDialog;
	public InitNotifier initNotifier;
	public LoginNotifier loginNotifier;
	public LogoutNotifier logoutNotifier;
	public SwitchAccountNotifier switchAccountNotifier;
	public PayNotifier payNotifier;
	public ExitNotifier exitNotifier;

	public static QuickSDK getInstance() {
		return instance;
	}

	public void setIsLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	public boolean isShowExitDialog() {
		return showExitDialog;
	}

	public QuickSDK setInitNotifier(InitNotifier notifier) {
		initNotifier = notifier;
		return this;
	}

	public QuickSDK setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
		return this;
	}

	public QuickSDK setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
		return this;
	}

	public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		switchAccountNotifier = notifier;
		return this;
	}

	public QuickSDK setPayNotifier(PayNotifier notifier) {
		payNotifier = notifier;
		return this;
	}

	public QuickSDK setExitNotifier(ExitNotifier notifier) {
		exitNotifier = notifier;
		return this;
	}
}
