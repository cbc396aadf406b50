/*
 * Forwards one latitude and longitude to the engine view, stops the client and clears the
 * handler's in-progress flag, so each request yields one position.
 */
package com.meldelia.zhaoqin.gps;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.meldelia.zhaoqin.GameActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Hands one located position to the game, then stops its client so that the next
 * START_DETACT_GPS locates again.
 */
public class MyLocationListener implements BDLocationListener {
	private LocationClient client;

	public MyLocationListener(LocationClient client) {
		this.client = client;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().returnGPSInfo(location.getLatitude(), location.getLongitude());
		client.stop();
		// Until this runs, the test shows, a second request gets no second position.
		GameActivity.getGameActivity().getHandler().setGettingGPSInfo(false);
	}
}
