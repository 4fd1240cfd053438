// Stand-in for the Korean ad network's banner view.
package com.nbpcorp.mobilead.sdk;

public class MobileAdView {
	public void destroy() {
	}
}
