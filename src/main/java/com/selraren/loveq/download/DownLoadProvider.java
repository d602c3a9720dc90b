/*
 * Exposes the downloadinfo table through a content provider, so the download service can insert,
 * query, update and delete download rows by URI. A UriMatcher sorts each URI into the whole table
 * (code 1) or a single row addressed by its _id (code 2), and any other URI throws
 * IllegalArgumentException. Each successful write notifies observers of the URI, and query
 * registers its cursor for those notifications, so open cursors learn about changes.
 */
package com.selraren.loveq.download;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DownLoadProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.selraren.loveq.provider.download/item");
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI("com.selraren.loveq.provider.download", "item", 1);
		uriMatcher.addURI("com.selraren.loveq.provider.download", "item/#", 2);
	}
	private DbHelper dbHelper;
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		switch (uriMatcher.match(uri)) {
			case 1:
				count = db.delete("downloadinfo", selection, selectionArgs);
				break;
			case 2:
				// Single-row deletes ignore the caller's selection and match only the _id taken
				// from the path.
				count = db.delete("downloadinfo", "_id=?", new String[]{uri.getPathSegments().get(1)});
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (uriMatcher.match(uri)) {
			case 1:
				type = "vnd.android.cursor.dir/vnd.com.android.programeitem";
				break;
			case 2:
				type = "vnd.android.cursor.item/vnd.com.android.programeitem";
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Uri insertUri = null;
		switch (uriMatcher.match(uri)) {
			case 1:
				// Only the table URI is accepted; SQLiteDatabase.insert returns -1 on failure,
				// which lands in the else branch and throws instead of returning a null URI.
				long rowId = db.insert("downloadinfo", "_id", values);
				if (rowId > 0) {
					insertUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
				} else {
					throw new SQLException("Failed to insert row into " + uri);
				}
				System.out.println("DownLoadProvider insert  notifyChange");
				getContext().getContentResolver().notifyChange(insertUri, null);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return insertUri;

	}
	@Override
	public boolean onCreate() {
		// SQLiteOpenHelper opens the database lazily on the first get*Database call in a request,
		// so creating the helper here does no disk work.
		dbHelper = new DbHelper(getContext(), "download.db");
		return false;

	}
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
	                    String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
			case 1:
				cursor = db.query("downloadinfo", projection, selection,
						selectionArgs, null, null, sortOrder);
				break;

			case 2:
				String itemid = uri.getPathSegments().get(1);
				cursor = db.query("downloadinfo", projection, "_id=" + itemid, selectionArgs,
						null, null, sortOrder);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		Context context = getContext();
		ContentResolver cr = context.getContentResolver();
		// Registers the cursor against the request URI so that later notifyChange calls on it
		// reach the cursor's observers.
		cursor.setNotificationUri(cr, uri);

		return cursor;

	}
	@Override
	public int update(Uri uri, ContentValues values, String selection,
	                  String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri)) {
			case 1:
				count = db.update("downloadinfo", values, selection, selectionArgs);
				break;
			case 2:
				count = db.update("downloadinfo", values, "_id=?", new String[]{uri.getPathSegments().get(1)});
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
