/*
 * Runs a Unity game view in a full-screen activity and gives the game public methods for in-app
 * purchases, banner ads, store rating, exit, and Facebook login and scores. onCreate builds the
 * player view and the billing objects, registers the purchase observer, adds a bottom-centred
 * banner, tells the game whether the locale is Korea, and restores a saved Facebook token.
 * Purchase results reach the inner observer, which sends point grants back into the game through
 * UnitySendMessage. Lifecycle, focus, configuration and key events are forwarded to the Unity
 * player, and the observer is registered in onStart and unregistered in onStop.
 */
package com.Quarilin.AngryBABAFree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.beyondi.beyondiinstallcheck.BeyondiInstallCheck;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.nbpcorp.mobilead.sdk.MobileAdListener;
import com.nbpcorp.mobilead.sdk.MobileAdView;
import com.unity3d.player.UnityPlayer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AngryBABA extends Activity implements MobileAdListener {
	private static final String TAG = "Angry BABA";
	
	/**
	 * Every lifecycle and input callback below forwards to this player. It is quit in onPause when
	 * the activity is finishing, and again in onDestroy.
	 */
	private UnityPlayer mUnityPlayer;
	
	private AngryBABAPurchaseObserver mAngryBABAPurchaseObserver;
	private Handler mHandler;
	private PurchaseDatabase mPurchaseDatabase;
	private BillingService mBillingService;
	
	/**
	 * Indexed by InAppPurchase's 1-based number: 1 picks the first ID and 4 the last. Any other
	 * number throws ArrayIndexOutOfBoundsException.
	 */
	private String[] inappIDs = {"inapp099", "inapp299", "inapp499", "inapp999"};
	
	private MobileAdView adView = null;
	private AdView admobAdView = null;
	/**
	 * Set once in onCreate; ShowBannerAd and HideBannerAd do the same thing for either value.
	 */
	private boolean isKorea;
	
	/**
	 * Set by ShowBannerAd and cleared by HideBannerAd; only onReceive reads it.
	 */
	private boolean isShowAd = false;

	private SharedPreferences mPrefs;
	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	/**
	 * Read from the activity's private preferences; LoginFacebook's onComplete writes it back
	 * under the same key.
	 */
	private String access_token;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    { 	
    	super.onCreate(savedInstanceState);
    	
    	// The window feature must be requested before setContentView adds content, so these two
    	// calls stay first.
    	setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	mUnityPlayer = new UnityPlayer(this);
    	// If the player settings lack hide_status_bar, it counts as true and the window goes
    	// full-screen.
    	if(mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
    	{
    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	}
    	int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
    	boolean trueColor8888 = false;
    	mUnityPlayer.init(glesMode, trueColor8888);
    	View playerView = mUnityPlayer.getView();

    	setContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT) ); 
    	
		mHandler = new Handler();
		mAngryBABAPurchaseObserver = new AngryBABAPurchaseObserver(mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);
		mPurchaseDatabase = new PurchaseDatabase(this);
		ResponseHandler.register(mAngryBABAPurchaseObserver);
		// Asks about support for the default item type, then for "subs".
		mBillingService.checkBillingSupported();
		mBillingService.checkBillingSupported("subs");
		
		BeyondiInstallCheck b = new BeyondiInstallCheck();
		b.installCheck(this);
		// Locale.equals compares language, country and variant, so ko_KR matches but a bare "ko"
		// locale takes the else branch.
		if(getResources().getConfiguration().locale.equals(Locale.KOREA))
		{
			isKorea = true;
			UnityPlayer.UnitySendMessage("UI Controller", "SetKoreaLanguge", "true");
			
		    // In this branch the banner gets no request yet; its first load waits for
		    // ShowBannerAd.
		    LinearLayout adLayout = new LinearLayout(this);
		    adLayout.setOrientation(LinearLayout.VERTICAL);
		    adLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		    // A full-screen layout with bottom gravity puts the banner at the bottom centre, over
		    // the player view.
		    addContentView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		    
		    admobAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		    adLayout.addView(admobAdView);
		}
		else	//no korea
		{
			isKorea = false;
			UnityPlayer.UnitySendMessage("UI Controller", "SetKoreaLanguge", "false");
			
		    LinearLayout adLayout = new LinearLayout(this);
		    adLayout.setOrientation(LinearLayout.VERTICAL);
		    adLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		    addContentView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		    
		    admobAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		    adLayout.addView(admobAdView);
		    // Outside Korea the banner loads at once and stays visible until HideBannerAd.
		    admobAdView.loadAd( new AdRequest() );
		}
		
		mPrefs = getPreferences(MODE_PRIVATE);
		access_token = mPrefs.getString("access_token", null);
		// 0 means no stored expiry, so setAccessExpires is skipped.
		long expires = mPrefs.getLong("access_expires", 0);
		
		if(access_token != null){
			facebook.setAccessToken(access_token);
		}
		if(expires != 0){
			facebook.setAccessExpires(expires);
		}
    }
    
    //ANDROID IN APP BILLING
    public boolean CheckBillingSupported()
    {
    	return mBillingService.checkBillingSupported();
    }
    public void InAppPurchase(int number)
    {
    	Log.d("Payment", String.valueOf(number));
    	// Requests the product as type "inapp" with a null developer payload. For example, number
    	// 2 requests the second ID.
    	mBillingService.requestPurchase(inappIDs[number - 1], "inapp", null);
    }
    //ANDROID IN APP BILLING END
    
    //AD START
    public void ShowBannerAd()
    {
    	// The game calls this off the UI thread, so the view changes are posted to it.
    	runOnUiThread(new Runnable() {

			@Override
			public void run() {
		    	if(isKorea)
		    	{
		    		isShowAd = true;
		    		admobAdView.loadAd( new AdRequest() );
		    		admobAdView.setVisibility(View.VISIBLE);
		    	}
		    	else
		    	{
		    		isShowAd = true;
		    		admobAdView.loadAd( new AdRequest() );
		    		admobAdView.setVisibility(View.VISIBLE);
		    	}
			}
    	});

    }
    public void HideBannerAd()
    {
    	runOnUiThread(new Runnable() {

			@Override
			public void run() {
		    	if(isKorea)
		    	{
		    		isShowAd = false;
		    		admobAdView.setVisibility(View.INVISIBLE);
		    	}
		    	else
		    	{
		    		isShowAd = false;
		    		admobAdView.setVisibility(View.INVISIBLE);
		    	}
			}
    	});
    }
    public void Exit()
    {
    	// Ends the process at once, so onPause and onDestroy cleanup do not run.
    	System.exit(0);
    }
    public void Rating()
    {
    	runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent i=new Intent(Intent.ACTION_VIEW); 
		        // Opens this package's store page through the market scheme.
		        Uri u=Uri.parse("market://details?id="+"com.Quarilin.AngryBABAFree"); 
		        i.setData(u); 
		        startActivity(i);
				
			}
		});
    }
    //AD END
    
    //FACEBOOK START
    private void login(){
    	
    	JSONObject json = null;
		try {
			Log.d("Name", "json1");
			// facebook.request performs the network call on the calling thread. The "me" result
			// supplies the name, and "me/friends" supplies the friend list below.
			json = Util.parseJson(facebook.request("me"));
			Log.d("Name", "json2");
		} catch (FacebookError e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		String name = "";
		try {
			Log.d("Name", name);
			name = json.getString("name");
			Log.d("Name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ArrayList<String> friendNames = new ArrayList<String>();
		JSONObject jsonRequest = null;
		try {
			jsonRequest = Util.parseJson(facebook.request("me/friends"));
		} catch (FacebookError e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		JSONArray jsonDatas = null;
		try {
			jsonDatas = jsonRequest.getJSONArray("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONObject jsonData = null;
		// Collects the "name" of each entry in the friends "data" array into friendNames, logging
		// each one.
		for(int i = 0; i < jsonDatas.length(); i++){
			try {
				jsonData = jsonDatas.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				String friendName = jsonData.getString("name");
				friendNames.add(friendName);
				Log.d("FriendName", friendName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
    }
    
    public void LoginFacebook(){
    	// The dialog only opens when there is no valid session. Its result returns through
    	// onActivityResult, whose authorizeCallback leads to onComplete.
    	if(!facebook.isSessionValid()){
    		facebook.authorize(this, new Facebook.DialogListener(){

				@Override
				public void onComplete(Bundle values) {
					// Saves the token and expiry so onCreate can restore the session on the next
					// launch.
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("access_token", facebook.getAccessToken());
					editor.putLong("access_expires", facebook.getAccessExpires());
					editor.commit();
				}

				// Errors and cancellation leave the stored token unchanged.
				@Override
				public void onFacebookError(FacebookError e) {
					
				}

				@Override
				public void onError(DialogError e) {
					
				}

				@Override
				public void onCancel() {
					
				}
    			
    		});
    	}
	}
	
    public boolean IsFacebook(){
    	return facebook.isSessionValid();
    }
    
    public void SendScoreFacebook(int aScore){
    	Bundle params = new Bundle();
    	
    	// The score is sent as a decimal string, e.g. 1200 becomes "1200". The POST response is
    	// only logged.
    	String score = String.valueOf(aScore);
    	params.putString("score", score);
    	
    	try {
			String isScore = facebook.request("me/scores", params, "POST");

			Log.d("Score", isScore);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    public String GetScoreFacebook(){
    	// If the request fails, str stays "", new JSONObject("") throws JSONException, and the
    	// empty string is returned.
    	String str = "";
		String arrayStr = "";
		try {
			  str = facebook.request("YOUR_FACEBOOK_APP_ID/scores");
			 } catch (Exception e) {
			  e.printStackTrace();
			 }
		
		try {
			  JSONArray jarray = new JSONObject(str).getJSONArray("data");

			  int size = jarray.length();

			  // Builds "name,score," pairs for every entry
			  for (int i = 0; i < size; i++) {
			   // "user" is read as text and then reparsed as an object to get its name.
			   String user = jarray.getJSONObject(i).getString("user");			   
			   JSONObject jObj = new JSONObject(user);
			   
		   	   arrayStr += jObj.getString("name");
		   	   arrayStr += ",";
		   	   // Each entry appends name,score with a trailing comma, so entries A/10 and B/7 give
		   	   // "A,10,B,7,". A JSON failure partway through returns the pairs built so far.
		   	   arrayStr += String.valueOf(jarray.getJSONObject(i).getInt("score"));
		   	   arrayStr += ",";
		   	 } 			 
		   			   return arrayStr;

		} catch(JSONException e){
			  e.printStackTrace();
		}	
		return arrayStr;
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Hands the result to the SDK so it can finish an authorization started by LoginFacebook.
	facebook.authorizeCallback(requestCode, resultCode, data);
	}
	//FACEBOOK END

	@Override
	protected void onStart() {
		super.onStart();
		
		// Registration repeats each time the activity becomes visible; onStop removes it.
		ResponseHandler.register(mAngryBABAPurchaseObserver);
	}
	@Override
	protected void onStop() {
		super.onStop();
		
		ResponseHandler.unregister(mAngryBABAPurchaseObserver);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Closes the purchase database and unbinds billing before destroying the ad views and
		// quitting the player.
		mPurchaseDatabase.close();
		mBillingService.unbind();
		
	    if (adView != null) {
	      adView.destroy();
	      adView = null;
		}
	    
	    if (admobAdView != null) {
	      admobAdView.destroy();
	      admobAdView = null;
		}
	    
    	mUnityPlayer.quit();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		
		// When finishing, the player quits here as well as in onDestroy.
		if(isFinishing())
			mUnityPlayer.quit();
		
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Every key event goes to the player, so the game alone decides how Back is handled.
		return mUnityPlayer.onKeyDown(keyCode,  event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onReceive(int err)
	{
		// Callback from the MobileAdListener interface: it logs the error code it receives.
		for(int i = 0;i < 20; i ++)
			Log.i("TEST", "TEST");
		
		Log.d("ERROR", "err" + err);
		
		if(isShowAd)
		{
		}
	}
	
    // Receives in-app billing callbacks and grants points in the game.
    private class AngryBABAPurchaseObserver extends PurchaseObserver {
        public AngryBABAPurchaseObserver(Handler handler) {
            super(AngryBABA.this, handler);
        }

        @Override
        public void onBillingSupported(boolean supported, String type) {
        }

        @Override
        public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
                int quantity, long purchaseTime, String developerPayload) {
        	
        	// Only the PURCHASED state grants points, and quantity is ignored. Each known ID sends
        	// a fixed amount to "Data Manager" AngryPointAdd; for example, the second ID sends
        	// "75000", and unknown IDs send nothing.
        	if(purchaseState == Consts.PurchaseState.PURCHASED) {
        		
        		if(itemId.equals("inapp099"))
        			UnityPlayer.UnitySendMessage("Data Manager", "AngryPointAdd", "15000");
        		else if(itemId.equals("inapp299"))
        			UnityPlayer.UnitySendMessage("Data Manager", "AngryPointAdd", "75000");
        		else if(itemId.equals("inapp499"))
        			UnityPlayer.UnitySendMessage("Data Manager", "AngryPointAdd", "200000");
        		else if(itemId.equals("inapp999"))
        			UnityPlayer.UnitySendMessage("Data Manager", "AngryPointAdd", "500000");
        	}
        }

        @Override
        public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
                Consts.ResponseCode responseCode) {
        	
        	// All three response branches are empty, so purchase request results cause no action
        	// here.
        	if(responseCode == Consts.ResponseCode.RESULT_OK) {
        		
        	} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
        		
        	} else {
        		
        	}

        }

        @Override
        public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
                Consts.ResponseCode responseCode) {
        }
    }
}
