/*
 * Keeps one static observer and forwards billing results to it. The two static methods, called
 * from BillingService requests, post callbacks through the observer's Handler, while onReceive
 * handles the broadcast of a purchase state and calls the observer directly. When no observer is
 * registered, results are dropped.
 */
package com.Quarilin.AngryBABAFree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Hands the Market's answers, and its broadcast of a purchase's state, to the registered observer.
public class ResponseHandler extends BroadcastReceiver {
	/**
	 * Static and shared by all callers; each register replaces the previous observer.
	 */
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	/**
	 * Clears only when the same observer is passed, so an old observer unregistering late cannot
	 * remove a newer one.
	 */
	public static synchronized void unregister(PurchaseObserver observer) {
		if (sPurchaseObserver == observer)
			sPurchaseObserver = null;
	}

	static synchronized void checkBillingSupportedResponse(final boolean supported, final String type) {
		// Read once into a final local, so the posted Runnable calls the observer that was
		// registered at post time even if it is unregistered before the Runnable runs.
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				@Override
				public void run() {
					observer.onBillingSupported(supported, type);
				}
			});
		}
	}

	static synchronized void responseCodeReceived(final BillingService.RequestPurchase request,
			final Consts.ResponseCode responseCode) {
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				@Override
				public void run() {
					observer.onRequestPurchaseResponse(request, responseCode);
				}
			});
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// PURCHASE_STATE is an ordinal: 0 gives PURCHASED, and a missing extra defaults to 1,
		// CANCELED; a value above 2 throws ArrayIndexOutOfBoundsException. The quantity is fixed
		// at 1 and the purchase time at 0.
		if (sPurchaseObserver != null)
			sPurchaseObserver.onPurchaseStateChange(Consts.PurchaseState.values()[intent.getIntExtra("PURCHASE_STATE", 1)],
					intent.getStringExtra(Consts.ITEM_ID), 1, 0, intent.getStringExtra(Consts.DEVELOPER_PAYLOAD));
	}
}
