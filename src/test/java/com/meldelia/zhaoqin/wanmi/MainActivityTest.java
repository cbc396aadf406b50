/*
 * Checks what launching MainActivity sets up: WanmiPlatform registered in GameManager and seen as
 * GameActivity's instance, all five QuickSDK notifiers installed, SDK init before the lifecycle
 * calls, the screen kept on and the engine view shown. It also checks that each later lifecycle
 * step reaches the SDK double in order.
 */
package com.meldelia.zhaoqin.wanmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.wanmi.platform.WanmiPlatform;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startRegistersWanmiInitsTheSdkAndShowsTheGame() {
		QuickSDK sdk = QuickSDK.getInstance();
		// Notifiers are reset to null, so a non-null value afterwards proves this launch set them;
		// each setter returns the sdk for chaining.
		sdk.setLoginNotifier(null).setLogoutNotifier(null).setSwitchAccountNotifier(null).setPayNotifier(null).setExitNotifier(null);
		// Calls from earlier tests are dropped, so the list holds only this launch.
		Sdk.getInstance().calls.clear();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(GameManager.getPlatform() instanceof WanmiPlatform);
		assertSame(activity, GameActivity.getGameActivity());
		assertNotNull(sdk.loginNotifier);
		assertNotNull(sdk.logoutNotifier);
		assertNotNull(sdk.switchAccountNotifier);
		assertNotNull(sdk.payNotifier);
		assertNotNull(sdk.exitNotifier);
		// init comes before onCreate, so the SDK is initialized before any lifecycle call reaches
		// it.
		assertEquals(Arrays.asList("init", "onCreate", "onStart", "onResume"), Sdk.getInstance().calls);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		View game = activity.findViewById(8192);
		// View 8192 is the engine's single view, the same one the static getter returns.
		assertSame(Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView(), game);
		assertTrue(game.isShown());
		System.out.println("MainActivity started: platform type " + GameManager.getPlatform().getPlatformType()
				+ ", SDK calls " + Sdk.getInstance().calls + ", game view id " + game.getId() + " shown");
	}

	@Test
	public void lifecycleReachesTheSdkThroughThePlatform() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Cleared after setup so that only the steps below are recorded.
		Sdk.getInstance().calls.clear();

		// Android runs onStart after onRestart, which is why the expected list has onStart right
		// after onRestart.
		controller.pause().stop().restart().resume().newIntent(new Intent()).pause().stop().destroy();

		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
				"onPause", "onStop", "onDestroy"), Sdk.getInstance().calls);
	}
}
