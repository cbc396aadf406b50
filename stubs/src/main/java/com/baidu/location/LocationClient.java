/*
 * Stand-in for the Baidu location SDK's client, not the SDK: a requested location is the
 * device's last known position from Android's LocationManager, posted to the registered
 * listeners on the main thread; none is delivered while none is known or the client is stopped.
 * last is the newest client, so that a test can read its options.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static LocationClient last;
	public LocationClientOption option;
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
		last = this;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * start only lets posted results through and locates nothing, unlike the Baidu SDK, where
	 * start itself begins locating and reports to the listeners.
	 */
	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : manager.getAllProviders()) {
			final Location known = manager.getLastKnownLocation(provider);
			if (known != null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
							if (started) {
								listener.onReceiveLocation(new BDLocation(known));
							}
						}
					}
				});
				return;
			}
		}
	}
}
