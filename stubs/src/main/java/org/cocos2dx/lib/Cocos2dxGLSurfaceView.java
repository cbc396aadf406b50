/*
 * Stand-in for the Cocos2d-x engine's game view, not the engine: a plain View that keeps, in
 * given, what Java handed to the game, and whether the game holds a signed-in account.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxGLSurfaceView extends View {
	private static Cocos2dxGLSurfaceView view;
	public final List<String> given = new ArrayList<String>();
	private boolean signedIn;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setFocusable(true);
		view = this;
	}

	public static Cocos2dxGLSurfaceView getCocos2dxGLSurfaceView() {
		return view;
	}

	public void returnLogin(JSONObject login, boolean success) {
		given.add("returnLogin " + login + " " + success);
		signedIn = success;
	}

	/** The game drops its account and goes back to its login scene; false when it had none. */
	public boolean changeAccount() {
		boolean had = signedIn;
		signedIn = false;
		given.add("changeAccount " + had);
		return had;
	}

	public void returnPlayVideoEnd() {
		given.add("returnPlayVideoEnd");
	}

	public void cantSendMessageInfo() {
		given.add("cantSendMessageInfo");
	}

	public void returnLocalPic(String uri) {
		given.add("returnLocalPic " + uri);
	}

	public void returnGPSInfo(double latitude, double longitude) {
		given.add("returnGPSInfo " + latitude + "," + longitude);
	}
}
