/*
 * Data access for the record table that keeps no state: each method takes a BabyDbHelper, opens a
 * database from it and closes it before returning. queryAll maps each row to a BabyRecord, insert
 * writes every field except id, delete removes one row by id, and deleteAll empties the table.
 */
package com.menue.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.menue.bean.BabyRecord;
import com.menue.db.BabyDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the record table.
 */
public class RecordDao {

	/** Every stored record, oldest first. */
	public List<BabyRecord> queryAll(BabyDbHelper dbHelper) {
		List<BabyRecord> records = new ArrayList<BabyRecord>();
		// try-with-resources closes the cursor first, then the database, so the list must be fully
		// built inside the block.
		try (SQLiteDatabase db = dbHelper.getReadableDatabase();
				Cursor c = db.query("record", null, null, null, null, null, "id")) {
			while (c.moveToNext()) {
				BabyRecord r = new BabyRecord();
				// getColumnIndexOrThrow throws IllegalArgumentException for a missing column
				// instead of returning -1.
				r.setId(c.getInt(c.getColumnIndexOrThrow("id")));
				r.setDate(c.getString(c.getColumnIndexOrThrow("date")));
				r.setStartTime(c.getString(c.getColumnIndexOrThrow("starttime")));
				r.setSpendTime(c.getString(c.getColumnIndexOrThrow("spendtime")));
				r.setCount(c.getInt(c.getColumnIndexOrThrow("count")));
				records.add(r);
			}
		}
		return records;
	}

	public void insert(BabyRecord record, BabyDbHelper dbHelper) {
		ContentValues values = new ContentValues();
		values.put("date", record.getDate());
		values.put("starttime", record.getStartTime());
		values.put("spendtime", record.getSpendTime());
		values.put("count", record.getCount());
		try (SQLiteDatabase db = dbHelper.getWritableDatabase()) {
			db.insert("record", null, values);
		}
	}

	public void delete(int id, BabyDbHelper dbHelper) {
		try (SQLiteDatabase db = dbHelper.getWritableDatabase()) {
			// An id that no longer exists matches no row, so nothing is removed and no error is
			// raised.
			db.delete("record", "id = ?", new String[] { String.valueOf(id) });
		}
	}

	public void deleteAll(BabyDbHelper dbHelper) {
		try (SQLiteDatabase db = dbHelper.getWritableDatabase()) {
			// A null where clause deletes every row; AUTOINCREMENT keeps its counter, so new ids
			// go on rising after the table is emptied.
			db.delete("record", null, null);
		}
	}
}
