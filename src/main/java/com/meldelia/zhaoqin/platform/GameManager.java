/*
 * Static holder of the single Platform for the whole process: getPlatform is null until
 * setPlatform runs, and each later call replaces the one before.
 */
package com.meldelia.zhaoqin.platform;

import android.app.Activity;

import com.meldelia.zhaoqin.GameActivity;

/**
 * Holds the channel platform that the running build registered.
 */
public class GameManager {
	private static Platform platform;

	public static void setPlatform(Platform p) {
		platform = p;
	}

	public static Platform getPlatform() {
		return platform;
	}

	public static Activity getActivity() {
		return GameActivity.getGameActivity();
	}
}
