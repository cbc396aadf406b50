/*
 * Test helpers that launch MainActivity through a full Robolectric setup, post handler messages as
 * the engine would, and drain the main looper after each send so that assertions see the handling
 * already done. game returns the list in which the engine view records what it was handed.
 */
package com.meldelia.zhaoqin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.meldelia.zhaoqin.wanmi.MainActivity;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.robolectric.Robolectric;

/** Starts the game as Robolectric launches it and sends it the engine's messages. */
public class GameRun {
	public static MainActivity start() {
		// setup runs create, start and resume, which registers the platform and sets
		// GameActivity's static instance.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public static void send(int what, int arg1, Bundle data) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		msg.setData(data);
		GameActivity.getGameActivity().getHandler().sendMessage(msg);
		// Robolectric's main looper is paused, so without this the message would not be handled
		// yet.
		idle();
	}

	/** Sends what with a bundle of the given keys and values (String, int or double). */
	public static void send(int what, Object... keysAndValues) {
		Bundle data = new Bundle();
		// Arguments come in key-value pairs; e.g. ("width", 300) becomes putInt and 52428800.0
		// becomes putDouble, and an odd count throws on the missing value.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			String key = (String) keysAndValues[i];
			Object value = keysAndValues[i + 1];
			if (value instanceof Integer) {
				data.putInt(key, (Integer) value);
			} else if (value instanceof Double) {
				data.putDouble(key, (Double) value);
			} else {
				// Any other value is cast to String, so a long or float here throws
				// ClassCastException.
				data.putString(key, (String) value);
			}
		}
		// Messages built this way always carry arg1 0.
		send(what, 0, data);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the game (engine) was handed since this activity started. */
	public static List<String> game() {
		return Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().given;
	}
}
