/*
 * Runs the AngryBABA activity once under Robolectric with the billing stub available for binding,
 * printing its log to standard output, and takes it from setup through pause, stop and destroy.
 */
package com.Quarilin.AngryBABAFree;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.android.vending.billing.MarketBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The start, not a test: runs the activity with Robolectric as its host.
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		// Sends Robolectric's log to standard output, so the Unity stub's lines and other log
		// lines are visible while it runs.
		ShadowLog.stream = System.out;
		// The same binding as in the purchase test, so billing calls reach the stub.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "MarketBillingService"), new MarketBillingService(RuntimeEnvironment.getApplication()));
		Robolectric.buildActivity(AngryBABA.class).setup().pause().stop().destroy();
	}
}
