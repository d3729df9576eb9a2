/*
 * Hands out the app's SQLite database through one SQLiteOpenHelper tied to ContextHolder's
 * context. It counts every open, so closeDatabase shuts the database only when the last user is
 * done. The helper's onCreate and onUpgrade defer to UserRecordTable's SQL.
 */
package com.welsabex.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. Tables create and upgrade through their own SQL.
 */
public class DatabaseManager {

	private static final String NAME = "welsabex.db";
	private static final int VERSION = 1;
	private static OpenHelper helper;
	private static int openCount;

	private static class OpenHelper extends SQLiteOpenHelper {
		final Context context;

		OpenHelper(Context context) {
			super(context, NAME, null, VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(UserRecordTable.createTableSql());
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			UserRecordTable.onUpgrade(db, oldVersion);
		}
	}

	private static OpenHelper helper() {
		Context context = ContextHolder.get();
		// A different context gets a new helper, and the open count restarts at 0.
		if (helper == null || helper.context != context) {
			helper = new OpenHelper(context);
			openCount = 0;
		}
		return helper;
	}

	public static synchronized SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db = helper().getReadableDatabase();
		openCount++;
		return db;
	}

	public static synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = helper().getWritableDatabase();
		openCount++;
		return db;
	}

	/** Closes the database once every caller that opened it has closed it. */
	public static synchronized void closeDatabase(SQLiteDatabase db) {
		// The helper hands every caller the same open database, which is why the count matters.
		// For example, two opens then one close leave the count at 1 and the database stays open;
		// the second close reaches 0 and closes it. Extra closes still close it and keep the count
		// at 0.
		if (--openCount <= 0) {
			openCount = 0;
			db.close();
		}
	}
}
