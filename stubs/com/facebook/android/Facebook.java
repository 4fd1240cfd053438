// Stand-in for the Facebook SDK: sign-in is an activity started for result; the Graph is
// this process's in-memory table of scores, whose users are their tokens.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
	public static final int AUTHORIZE_ACTIVITY_RESULT_CODE = 32665;
	private static final Map<String, Integer> sScores = new HashMap<String, Integer>();

	private final String mAppId;
	private String mAccessToken;
	private long mAccessExpires;
	private DialogListener mAuthDialogListener;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
		mAppId = appId;
	}

	public boolean isSessionValid() {
		return mAccessToken != null && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	public void authorize(Activity activity, DialogListener listener) {
		mAuthDialogListener = listener;
		activity.startActivityForResult(new Intent("com.facebook.android.LOGIN").putExtra("client_id", mAppId),
				AUTHORIZE_ACTIVITY_RESULT_CODE);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != AUTHORIZE_ACTIVITY_RESULT_CODE || mAuthDialogListener == null)
			return;
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
			long expiresIn = Long.parseLong(data.getStringExtra("expires_in"));
			setAccessToken(data.getStringExtra("access_token"));
			setAccessExpires(expiresIn == 0 ? 0 : System.currentTimeMillis() + expiresIn * 1000);
			mAuthDialogListener.onComplete(data.getExtras());
		} else {
			mAuthDialogListener.onCancel();
		}
	}

	public String request(String graphPath) throws IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	/**
	 * Answers from this process's static score map, unlike the SDK's request, which calls the
	 * Graph API over the network; only a POST to me/scores and a GET of <appId>/scores are
	 * handled, and other paths return an error body.
	 */
	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		if (!isSessionValid())
			return error("An active access token must be used");
		if (graphPath.equals("me/scores") && httpMethod.equals("POST")) {
			sScores.put(mAccessToken, Integer.valueOf(params.getString("score")));
			return "true";
		}
		if (!graphPath.equals(mAppId + "/scores") || !httpMethod.equals("GET"))
			return error("Unknown path: " + graphPath);
		List<Map.Entry<String, Integer>> scores = new ArrayList<Map.Entry<String, Integer>>(sScores.entrySet());
		// Lists users highest score first.
		scores.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
		try {
			JSONArray data = new JSONArray();
			for (Map.Entry<String, Integer> score : scores) {
				JSONObject user = new JSONObject().put("name", score.getKey()).put("id", score.getKey());
				data.put(new JSONObject().put("user", user).put("score", score.getValue()));
			}
			return new JSONObject().put("data", data).toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static String error(String message) {
		return "{\"error\":{\"message\":" + JSONObject.quote(message) + "}}";
	}
}
