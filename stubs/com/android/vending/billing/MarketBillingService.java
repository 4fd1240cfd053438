// Stand-in for the Market's billing service: takes no payment. It accepts a purchase request, then
// broadcasts it cancelled unless a test's own call sets it paid.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MarketBillingService extends IMarketBillingService.Stub {
	private final Context mContext;
	private boolean mPaid;

	public MarketBillingService(Context context) {
		mContext = context;
	}

	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	@Override
	public Bundle sendBillingRequest(Bundle request) {
		String method = request.getString("BILLING_REQUEST");
		boolean purchase = "REQUEST_PURCHASE".equals(method);
		if (purchase)
			mContext.sendBroadcast(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
					.setPackage(request.getString("PACKAGE_NAME")).putExtra("ITEM_ID", request.getString("ITEM_ID"))
					.putExtra("PURCHASE_STATE", mPaid ? 0 : 1));
		Bundle response = new Bundle();
		response.putInt("RESPONSE_CODE", purchase || "CHECK_BILLING_SUPPORTED".equals(method) ? 0 : 5);
		return response;
	}
}
