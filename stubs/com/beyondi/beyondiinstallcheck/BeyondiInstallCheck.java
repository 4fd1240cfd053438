// Stand-in for the install-check service: logs the check and does nothing else.
package com.beyondi.beyondiinstallcheck;

import android.app.Activity;
import android.util.Log;

public class BeyondiInstallCheck {
	public void installCheck(Activity activity) {
		Log.i("BeyondiInstallCheck", "installCheck " + activity.getPackageName());
	}
}
