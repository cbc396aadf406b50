/* Stand-in for the Baidu location SDK's result: the device's position as Android gave it. */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	private final Location location;

	public BDLocation(Location location) {
		this.location = location;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}
}
