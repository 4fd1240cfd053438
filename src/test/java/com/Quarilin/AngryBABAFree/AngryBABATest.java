/*
 * Robolectric tests drive the AngryBABA activity against the stubs and check what those stubs
 * record: the Unity stub's calls under the "Unity" log tag, ad errors under "ERROR", the banner
 * view's background, started intents, and scores in the Facebook stub's table. The helpers read a
 * tag's log, locate the banner view, and finish a Facebook sign-in by answering the login activity
 * that the app started for a result.
 */
package com.Quarilin.AngryBABAFree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.MarketBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AngryBABATest {
	/**
	 * Joins the messages logged under a tag, one per line and in order, so tests can use contains
	 * or endsWith.
	 */
	private String logged(String tag) {
		String messages = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages += item.msg + "\n";
		return messages;
	}

	/**
	 * Assumes the layout the activity builds: the banner is the first child of the content view's
	 * second child.
	 */
	private View banner(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(1)).getChildAt(0);
	}

	/**
	 * The result carries the token with expires_in of 3600 seconds, which the Facebook stub turns
	 * into an expiry one hour ahead.
	 */
	private void signIn(AngryBABA activity, String token, int resultCode) {
		activity.LoginFacebook();
		Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(login, resultCode,
				new Intent().putExtra("access_token", token).putExtra("expires_in", "3600"));
	}

	@Test
	public void startTellsUnityTheLanguageAndLoadsTheBanner() {
		AngryBABA activity = Robolectric.setupActivity(AngryBABA.class);
		assertTrue(logged("Unity").contains("UI Controller SetKoreaLanguge false"));
		assertNotNull(banner(activity).getBackground());
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void koreanStartLoadsTheBannerOnlyWhenShown() {
		AngryBABA activity = Robolectric.setupActivity(AngryBABA.class);
		assertTrue(logged("Unity").contains("UI Controller SetKoreaLanguge true"));
		assertNull(banner(activity).getBackground());
		activity.ShowBannerAd();
		assertNotNull(banner(activity).getBackground());
		activity.HideBannerAd();
		assertEquals(View.INVISIBLE, banner(activity).getVisibility());
	}

	@Test
	public void ratingOpensTheMarketPage() {
		AngryBABA activity = Robolectric.setupActivity(AngryBABA.class);
		activity.Rating();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.Quarilin.AngryBABAFree", intent.getDataString());
	}

	@Test
	public void lifecycleReachesUnityAndAdErrorsAreLogged() {
		ActivityController<AngryBABA> controller = Robolectric.buildActivity(AngryBABA.class).setup();
		// An ad error code of 3 is expected to be logged as "err3".
		controller.get().onReceive(3);
		assertEquals("err3\n", logged("ERROR"));
		controller.pause().resume().stop().destroy();
		// Setup itself already logs a resume, so the tail is that resume followed by the pause,
		// resume and quit from this controller chain.
		assertTrue(logged("Unity").endsWith("resume\npause\nresume\nquit\n"));
	}

	@Test
	public void purchaseAddsPointsOnlyWhenPaid() {
		// Registered under this component, so the bind in BillingService connects to the stub,
		// which broadcasts each purchase as cancelled until setPaid(true).
		MarketBillingService market = new MarketBillingService(RuntimeEnvironment.getApplication());
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "MarketBillingService"), market);
		AngryBABA activity = Robolectric.setupActivity(AngryBABA.class);
		assertTrue(activity.CheckBillingSupported());
		activity.InAppPurchase(2);
		// Runs the posted callbacks and delivers the purchase broadcast before the log is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(logged("Unity").contains("AngryPointAdd"));
		market.setPaid(true);
		activity.InAppPurchase(2);
		ShadowLooper.idleMainLooper();
		// The paid purchase of item 2 is expected to add 75000 points.
		assertTrue(logged("Unity").contains("Data Manager AngryPointAdd 75000"));
	}

	@Test
	public void facebookSignInIsKeptAcrossStarts() {
		AngryBABA activity = Robolectric.setupActivity(AngryBABA.class);
		signIn(activity, "ann", Activity.RESULT_CANCELED);
		// A cancelled login result sets no token, so no session is valid.
		assertFalse(activity.IsFacebook());
		signIn(activity, "ann", Activity.RESULT_OK);
		assertTrue(activity.IsFacebook());
		// A freshly started activity must find the saved session.
		assertTrue(Robolectric.setupActivity(AngryBABA.class).IsFacebook());
	}

	@Test
	public void facebookScoresListHighestFirst() {
		AngryBABA ann = Robolectric.setupActivity(AngryBABA.class);
		assertEquals("", ann.GetScoreFacebook());
		signIn(ann, "ann", Activity.RESULT_OK);
		ann.SendScoreFacebook(100);
		// Clears the saved sign-in so the next activity starts signed out, while the static score
		// table keeps ann's 100.
		ann.getPreferences(Activity.MODE_PRIVATE).edit().clear().commit();
		AngryBABA bob = Robolectric.setupActivity(AngryBABA.class);
		signIn(bob, "bob", Activity.RESULT_OK);
		bob.SendScoreFacebook(300);
		// Name and score pairs, each followed by a comma, highest score first.
		assertEquals("bob,300,ann,100,", bob.GetScoreFacebook());
	}
}
