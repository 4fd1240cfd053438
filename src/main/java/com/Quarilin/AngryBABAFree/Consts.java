/*
 * Holds the response and purchase-state enums, along with the Bundle and Intent keys that the
 * billing classes share; each enum constant's ordinal is the integer code exchanged with the
 * service.
 */
package com.Quarilin.AngryBABAFree;

// Codes and keys of the Market's in-app billing protocol, version 2.
public class Consts {
	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE,
		RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

		/**
		 * Decodes a code by ordinal: 0 gives RESULT_OK and 6 gives RESULT_ERROR, and any value
		 * outside 0 to 6, such as -1 or 7, also gives RESULT_ERROR, so the constants must keep
		 * their order.
		 */
		public static ResponseCode valueOf(int index) {
			ResponseCode[] values = values();
			return index < 0 || index >= values.length ? RESULT_ERROR : values[index];
		}
	}

	/**
	 * ResponseHandler.onReceive decodes these by ordinal: 0 is PURCHASED, 1 CANCELED, 2 REFUNDED.
	 */
	public enum PurchaseState { PURCHASED, CANCELED, REFUNDED }

	public static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
	public static final String BILLING_REQUEST_METHOD = "BILLING_REQUEST";
	public static final String API_VERSION = "API_VERSION";
	public static final String PACKAGE_NAME = "PACKAGE_NAME";
	public static final String ITEM_ID = "ITEM_ID";
	public static final String ITEM_TYPE = "ITEM_TYPE";
	public static final String DEVELOPER_PAYLOAD = "DEVELOPER_PAYLOAD";
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
}
