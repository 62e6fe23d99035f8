/* Stand-in for Baidu's location SDK (a device's location service): the listener that gets a fix. */
package com.baidu.location;

public interface d {
	void a(BDLocation location);
}
