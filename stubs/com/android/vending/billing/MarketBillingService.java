// Stand-in for the Market's billing service: takes no payment. Purchases answer unpaid
// (RESULT_USER_CANCELED) unless a test's own call sets it paid.
package com.android.vending.billing;

import android.os.Bundle;

public class MarketBillingService extends IMarketBillingService.Stub {
	private boolean mPaid;

	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	@Override
	public Bundle sendBillingRequest(Bundle request) {
		String method = request.getString("BILLING_REQUEST");
		Bundle response = new Bundle();
		response.putInt("RESPONSE_CODE", "CHECK_BILLING_SUPPORTED".equals(method) ? 0
				: "REQUEST_PURCHASE".equals(method) ? (mPaid ? 0 : 1) : 5);
		return response;
	}
}
