/*
 * Binds to the Market billing service on demand and sends billing requests through it, each
 * request being a BillingRequest subclass that builds its own Bundle. A request's runRequest sends
 * at once when a connection exists; otherwise it starts one bind and queues itself, and
 * onServiceConnected drains the queue in order. The outer fields mService, mBound and
 * mPendingRequests are shared by every request object. Each answer's code is turned into a
 * ResponseCode and handed to a static ResponseHandler method. setContext must be called before the
 * first request, because building the Bundle and binding both use mContext.
 */
package com.Quarilin.AngryBABAFree;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;

import java.util.LinkedList;

// The app's client of the Market's billing service: binds to it and sends the requests, queued until it connects.
public class BillingService implements ServiceConnection {
	/**
	 * Must be set through setContext before any request; while it is null, getPackageName and
	 * bindService throw NullPointerException.
	 */
	private Context mContext;
	/**
	 * Non-null only from onServiceConnected until a disconnect, unbind or RemoteException;
	 * runRequest uses it to choose between sending now and queuing.
	 */
	private IMarketBillingService mService;
	/**
	 * Stays true from a successful bindService until unbind, so requests made while a connection
	 * is pending queue without binding a second time.
	 */
	private boolean mBound;
	/**
	 * Requests waiting for the connection, run first-in first-out by onServiceConnected.
	 */
	private final LinkedList<BillingRequest> mPendingRequests = new LinkedList<BillingRequest>();

	abstract class BillingRequest {
		abstract Bundle makeRequest();

		abstract void responseCodeReceived(Consts.ResponseCode responseCode);

		Bundle makeRequestBundle(String method) {
			Bundle request = new Bundle();
			request.putString(Consts.BILLING_REQUEST_METHOD, method);
			request.putInt(Consts.API_VERSION, 2);
			request.putString(Consts.PACKAGE_NAME, mContext.getPackageName());
			return request;
		}

		// Sends now, or once the bind connects; false when the Market can't be bound.
		boolean runRequest() {
			// Example: the first request while unbound binds and queues; a second one before the
			// connection arrives finds mBound true, so it is only queued behind the first.
			if (mService != null) {
				run();
				return true;
			}
			if (!mBound)
				mBound = mContext.bindService(new Intent(Consts.MARKET_BILLING_SERVICE_ACTION)
						.setPackage("com.android.vending"), BillingService.this, Context.BIND_AUTO_CREATE);
			// When bindService fails, the request is dropped here instead of waiting in the queue.
			if (mBound)
				mPendingRequests.add(this);
			return mBound;
		}

		void run() {
			try {
				Bundle response = mService.sendBillingRequest(makeRequest());
				// valueOf maps an out-of-range code to RESULT_ERROR; e.g. 0 gives RESULT_OK and 5
				// gives RESULT_DEVELOPER_ERROR. A Bundle without the key yields 0.
				responseCodeReceived(Consts.ResponseCode.valueOf(response.getInt(Consts.RESPONSE_CODE)));
			} catch (RemoteException e) {
				Log.w("BillingService", "billing service crashed", e);
				// The failed request is not retried; because mBound stays true, later requests
				// only queue until the next onServiceConnected.
				mService = null;
			}
		}
	}

	class CheckBillingSupported extends BillingRequest {
		private final String mProductType;

		CheckBillingSupported(String type) {
			mProductType = type;
		}

		@Override
		Bundle makeRequest() {
			// A null type sends no ITEM_TYPE key at all.
			Bundle request = makeRequestBundle("CHECK_BILLING_SUPPORTED");
			if (mProductType != null)
				request.putString(Consts.ITEM_TYPE, mProductType);
			return request;
		}

		@Override
		void responseCodeReceived(Consts.ResponseCode responseCode) {
			// Only RESULT_OK counts as supported; every other code reports false.
			ResponseHandler.checkBillingSupportedResponse(responseCode == Consts.ResponseCode.RESULT_OK, mProductType);
		}
	}

	public class RequestPurchase extends BillingRequest {
		public final String mProductId;
		public final String mProductType;
		public final String mDeveloperPayload;

		public RequestPurchase(String itemId, String type, String developerPayload) {
			mProductId = itemId;
			mProductType = type;
			mDeveloperPayload = developerPayload;
		}

		@Override
		Bundle makeRequest() {
			Bundle request = makeRequestBundle("REQUEST_PURCHASE");
			request.putString(Consts.ITEM_ID, mProductId);
			request.putString(Consts.ITEM_TYPE, mProductType);
			request.putString(Consts.DEVELOPER_PAYLOAD, mDeveloperPayload);
			return request;
		}

		@Override
		void responseCodeReceived(Consts.ResponseCode responseCode) {
			// Passes the request itself, so the observer can read its product id, type and
			// payload.
			ResponseHandler.responseCodeReceived(this, responseCode);
		}
	}

	public class RestoreTransactions {
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * Checks with no item type.
	 */
	public boolean checkBillingSupported() {
		return checkBillingSupported(null);
	}

	public boolean checkBillingSupported(String type) {
		return new CheckBillingSupported(type).runRequest();
	}

	public boolean requestPurchase(String productId, String type, String developerPayload) {
		return new RequestPurchase(productId, type, developerPayload).runRequest();
	}

	/**
	 * Queued requests are not cleared here and stay in mPendingRequests; resetting both flags
	 * makes the next request bind again.
	 */
	public void unbind() {
		if (mBound)
			mContext.unbindService(this);
		mBound = false;
		mService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// asInterface can give null, and a RemoteException inside run clears mService; either case
		// stops the loop and leaves the remaining requests queued for the next connection.
		mService = IMarketBillingService.Stub.asInterface(service);
		while (mService != null && !mPendingRequests.isEmpty())
			mPendingRequests.remove().run();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// mBound is left true, so later requests queue and wait for a reconnect instead of binding
		// again.
		mService = null;
	}
}
