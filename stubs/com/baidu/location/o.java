/*
 * Stand-in for Baidu's location SDK (a device's location service): the client's options. The last
 * known location needs none of them.
 */
package com.baidu.location;

public class o {
	public void a(boolean openGps) {
	}

	public void a(String coorType) {
	}
}
