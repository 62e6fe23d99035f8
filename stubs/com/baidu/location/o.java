/* Stand-in for Baidu's location SDK (a device's location service): the client's options, kept. */
package com.baidu.location;

public class o {
	boolean openGps;
	String coorType;

	public void a(boolean openGps) {
		this.openGps = openGps;
	}

	public void a(String coorType) {
		this.coorType = coorType;
	}
}
