/*
 * Base for the app's receiver of billing results: a subclass implements the four callbacks, and
 * ResponseHandler runs them through post on the Handler given at construction, so they execute on
 * that handler's thread rather than on the caller's.
 */
package com.Quarilin.AngryBABAFree;

import android.app.Activity;
import android.os.Handler;

// Receives the billing answers that ResponseHandler hands on, on the observer's Handler.
public abstract class PurchaseObserver {
	private final Handler mHandler;

	/**
	 * The activity argument is not kept; only the handler is stored.
	 */
	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported, String type);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);

	/**
	 * Queues the runnable on the handler's looper; it runs later, not before this returns.
	 */
	void post(Runnable runnable) {
		mHandler.post(runnable);
	}
}
