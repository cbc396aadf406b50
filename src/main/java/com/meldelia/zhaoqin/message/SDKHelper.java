/*
 * Defers Runnables while GameActivity is paused and runs them, in the order they were added, when
 * it resumes; all of its state is static.
 */
package com.meldelia.zhaoqin.message;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds SDK work back until the game activity is in the foreground.
 */
public class SDKHelper {
	/**
	 * Starts false, so work submitted before the first onResume waits.
	 */
	private static boolean resumed = false;
	private static final List<Runnable> waiting = new ArrayList<Runnable>();

	/** Runs at once while the game activity is resumed, else when it next resumes. */
	public static void runAfterResume(Runnable runnable) {
		if (resumed) {
			runnable.run();
		} else {
			waiting.add(runnable);
		}
	}

	public static void resume() {
		resumed = true;
		// A copy is run after the list is cleared, so a runnable that calls runAfterResume runs at
		// once instead of changing the list during the loop.
		List<Runnable> ready = new ArrayList<Runnable>(waiting);
		waiting.clear();
		for (Runnable runnable : ready) {
			runnable.run();
		}
	}

	public static void pause() {
		resumed = false;
	}
}
