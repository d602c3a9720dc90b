/*
 * Creates the SQLite schema behind the download provider: one downloadinfo table with each item's
 * id, name, date, URL, size and a flag.
 */
package com.selraren.loveq.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DbHelper extends SQLiteOpenHelper {
	public DbHelper(Context context, String dbname) {
		super(context, dbname, null, 1);
	}
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE downloadinfo(_id INTEGER, dname text not null, ddate text not null, " +
				"durl text not null, dsize text not null, disdownloading INTEGER)");
	}
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the stored rows and rebuilds the same schema as onCreate.
		db.execSQL("DROP TABLE IF EXISTS downloadinfo");
		db.execSQL("CREATE TABLE downloadinfo(_id INTEGER, dname text not null, ddate text not null, " +
				"durl text not null, dsize text not null, disdownloading INTEGER)");
	}
}
