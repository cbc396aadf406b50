/*
 * Hosts the game. onCreate records this activity in a static field, creates the MyHandler that
 * other classes reach through it, and makes a Cocos2dx view the whole content. Each lifecycle
 * callback calls the superclass first and then forwards to the platform held by GameManager, so a
 * platform has to be registered before onStart. Pause and resume also switch SDKHelper.
 */
package com.meldelia.zhaoqin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meldelia.zhaoqin.message.MyHandler;
import com.meldelia.zhaoqin.message.SDKHelper;
import com.meldelia.zhaoqin.platform.GameManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's activity: holds the engine's view (id 8192) and the MyHandler that the game sends
 * its messages to, and hands its lifecycle on to the registered platform.
 */
public class GameActivity extends Activity {
	/**
	 * Null until the first onCreate; each later onCreate replaces it with the newer activity.
	 */
	private static GameActivity gameActivity;
	private MyHandler handler;

	public static GameActivity getGameActivity() {
		return gameActivity;
	}

	public MyHandler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameActivity = this;
		handler = new MyHandler(this);
		Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
		view.setId(8192);
		setContentView(view);
	}

	/**
	 * The exit dialogs' OK button ends here; the handler is released before finish.
	 */
	public void deallocInstance() {
		handler.deallocMyHandler();
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		GameManager.getPlatform().start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GameManager.getPlatform().restart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// SDKHelper is marked paused before the platform pauses, so work queued from now on waits
		// for the next resume.
		SDKHelper.pause();
		GameManager.getPlatform().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameManager.getPlatform().resume();
		// Queued SDK work runs only after the platform has resumed.
		SDKHelper.resume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GameManager.getPlatform().stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GameManager.getPlatform().destroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GameManager.getPlatform().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the picture chosen after OPEN_LOCALPIC goes to the game
		if (requestCode == MyHandler.OPEN_LOCALPIC && resultCode == RESULT_OK && data != null) {
			Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().returnLocalPic(data.getData().toString());
		}
		// Every result, picture picks included, also reaches the platform.
		GameManager.getPlatform().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A true from the platform consumes the key; otherwise Activity's default handling runs.
		if (GameManager.getPlatform().onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
