/*
 * SQLiteOpenHelper that creates the record schema the first time a database of the given name is
 * opened.
 */
package com.menue.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the records database and makes its one table, record.
 */
public class BabyDbHelper extends SQLiteOpenHelper {

	public BabyDbHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column names must match the strings RecordDao uses; AUTOINCREMENT keeps the ids of
		// deleted rows from being reused.
		db.execSQL("CREATE TABLE record (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT,"
				+ " starttime TEXT, spendtime TEXT, count INTEGER)");
	}

	/**
	 * A version higher than the stored one reaches here, and the existing table is left as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}
}
