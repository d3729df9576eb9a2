/*
 * Keeps usage totals in one SQLite table keyed by record time. addUsage folds new counts into the
 * row for the current time, and queryRange reads rows back over a time window. Both get the
 * database from DatabaseManager and return it when done.
 */
package com.welsabex.support;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UserRecordTable {

	/**
	 * IF NOT EXISTS means running this on an existing database leaves the table and its rows as
	 * they are.
	 */
	static String createTableSql() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE + " (" + columnsSql() + ")";
	}
	
	private static String columnsSql() {
		StringBuilder sb = new StringBuilder();
		// record_time is the integer primary key, so at most one row exists per time value.
		return sb.append(RECORD_TIME).append(" integer primary key, ")
		.append(LOCK_COUNT).append(" integer, ")
		.append(USE_TIME).append(" integer ")
		.toString();
	}
	
	static void onUpgrade(SQLiteDatabase db, int oldVersion) {
		
	}
	
	private static UserRecord readRecord(Cursor cursor) {
		UserRecord record = new UserRecord();
		record.recordTime = cursor.getLong(cursor.getColumnIndex(RECORD_TIME));
		record.lockCount = cursor.getInt(cursor.getColumnIndex(LOCK_COUNT));
		record.useTime = cursor.getLong(cursor.getColumnIndex(USE_TIME));
		return record;
	}
	
	/**
	 * Begin is inclusive and end is exclusive, and rows come newest first. For rows at 10, 20 and
	 * 30, a begin of 10 and an end of 30 give 20, then 10. No match gives an empty list.
	 */
	public static List<UserRecord> queryRange(long begin, long end) {
		List<UserRecord> res = new ArrayList<UserRecord>();
		SQLiteDatabase db = DatabaseManager.getReadableDatabase();
		Cursor cursor = db.query(TABLE, null, RECORD_TIME+">=? and "+RECORD_TIME+"<?", new String[]{String.valueOf(begin), String.valueOf(end)}, null, null, RECORD_TIME+" desc", null);
		if(cursor != null) {
			if(cursor.moveToFirst()) {
				do {
					UserRecord record = readRecord(cursor);
					res.add(record);
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		DatabaseManager.closeDatabase(db);
		return res;
	}
	
	private static void writeValues(UserRecord record, ContentValues cv) {
		cv.put(RECORD_TIME, record.recordTime);
		cv.put(LOCK_COUNT, record.lockCount);
		cv.put(USE_TIME, record.useTime);
	}
	
	public static void addUsage(int lockCount, long useTime) {
		SQLiteDatabase db = DatabaseManager.getWritableDatabase();
		// The lookup and the write share one transaction, so the row that is read is the one that
		// gets updated.
		db.beginTransaction();
		long recordTime = UserRecord.currentTime();
		UserRecord record = null;
		Cursor cursor = db.query(TABLE, null, RECORD_TIME+"=?", new String[] {String.valueOf(recordTime)}, null, null, null, null);
		if(cursor != null) {
			if(cursor.moveToFirst()) {
				record = readRecord(cursor);
			}
			cursor.close();
		}
		if(record != null) {
			// A row holding 3 locks and 500 of use time, after addUsage(2, 100), becomes 5 and
			// 600.
			record.lockCount += lockCount;
			record.useTime += useTime;
			ContentValues cv = new ContentValues();
			cv.put(LOCK_COUNT, record.lockCount);
			cv.put(USE_TIME, record.useTime);
			db.update(TABLE, cv, RECORD_TIME+"=?", new String[] {String.valueOf(record.recordTime)});
		}else {
			UserRecord newRecord = new UserRecord();
			newRecord.recordTime = recordTime;
			newRecord.lockCount = lockCount;
			newRecord.useTime = useTime;
			ContentValues cv = new ContentValues();
			writeValues(newRecord, cv);
			// CONFLICT_IGNORE skips the insert instead of failing if a row with this key already
			// exists.
			db.insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		DatabaseManager.closeDatabase(db);
	}
	
	static String dropTableSql() {
		return "DROP TABLE IF EXISTS " + TABLE;
	}
	
	/**
	 * The table and column names here are shared by the DDL and every query.
	 */
	private static final String TABLE = "t_user_record";
	private static final String RECORD_TIME = "record_time";
	private static final String LOCK_COUNT = "lock_count";
	private static final String USE_TIME = "use_time";
}
