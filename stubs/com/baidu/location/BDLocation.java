/* Stand-in for Baidu's location SDK (a device's location service): one location fix. */
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** latitude */
	public double b() {
		return latitude;
	}

	/** longitude */
	public double c() {
		return longitude;
	}
}
