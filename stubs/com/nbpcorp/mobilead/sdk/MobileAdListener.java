// Stand-in for the Korean ad network's listener.
package com.nbpcorp.mobilead.sdk;

public interface MobileAdListener {
	void onReceive(int err);
}
