/*
 * Static entry points for switching accounts: one posts SDKSwitchOrLogin to the game activity's
 * handler so that the choice is made on the main thread, and the other two call the engine view
 * and the registered platform directly.
 */
package com.meldelia.zhaoqin;

import android.os.Message;

import com.meldelia.zhaoqin.message.MyHandler;
import com.meldelia.zhaoqin.platform.GameManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The Java side of the game's bridge for account changes.
 */
public class Test {
	/** Asks the handler to drop the game's account, or open the SDK login when it has none. */
	public static void changeAccountOrGotoSDKLogin() {
		// This needs GameActivity to have been created, since the handler comes from it.
		Message msg = new Message();
		msg.what = MyHandler.SDKSwitchOrLogin;
		GameActivity.getGameActivity().getHandler().sendMessage(msg);
	}

	/** Returns whether the game had a signed-in account to drop and go back to its login scene. */
	public static boolean changeAccount() {
		return Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().changeAccount();
	}

	public static void gotoSDKLogIn() {
		GameManager.getPlatform().showLoginScene();
	}
}
