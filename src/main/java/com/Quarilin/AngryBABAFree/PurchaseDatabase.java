/*
 * Opens the SQLite file purchase.db at schema version 1, writable, when it is constructed, so the
 * history table of purchases is created if absent as soon as the object exists.
 */
package com.Quarilin.AngryBABAFree;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The app's database of purchases, opened when made.
public class PurchaseDatabase extends SQLiteOpenHelper {
	public PurchaseDatabase(Context context) {
		super(context, "purchase.db", null, 1);
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, productId TEXT, "
				+ "state INTEGER, purchaseTime INTEGER, developerPayload TEXT)");
	}

	/**
	 * Empty, so raising the version passed to super would leave the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
