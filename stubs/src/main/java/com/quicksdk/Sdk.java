/*
 * Stand-in for QuickSDK's Sdk, not the SDK: init reports success to its notifier while a network
 * is connected, else failure; exit reports success;
 * calls keeps the names of the lifecycle calls it got, in order.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call appends its name to calls; init and exit invoke the registered notifier synchronously,
 * so it must be set beforehand or a NullPointerException follows.
 */
public class Sdk {
	private static final Sdk instance = new Sdk();
	public final List<String> calls = new ArrayList<String>();

	public static Sdk getInstance() {
		return instance;
	}

	public void init(Activity activity, String productCode, String productKey) {
		calls.add("init");
		NetworkInfo network = ((ConnectivityManager) activity.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network != null && network.isConnected()) {
			QuickSDK.getInstance().initNotifier.onSuccess();
		} else {
			QuickSDK.getInstance().initNotifier.onFailed("no network", "");
		}
	}

	public void onCreate(Activity activity) {
		calls.add("onCreate");
	}

	public void onStart(Activity activity) {
		calls.add("onStart");
	}

	public void onRestart(Activity activity) {
		calls.add("onRestart");
	}

	public void onPause(Activity activity) {
		calls.add("onPause");
	}

	public void onResume(Activity activity) {
		calls.add("onResume");
	}

	public void onStop(Activity activity) {
		calls.add("onStop");
	}

	public void onDestroy(Activity activity) {
		calls.add("onDestroy");
	}

	public void onNewIntent(Intent intent) {
		calls.add("onNewIntent");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		calls.add("onActivityResult " + requestCode + " " + resultCode);
	}

	public void exit(Activity activity) {
		calls.add("exit");
		QuickSDK.getInstance().exitNotifier.onSuccess();
	}
}
