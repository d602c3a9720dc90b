/*
 * Wraps the private shared-preferences file named loveq with typed getters and setters for a few
 * keys. Each setter opens a new editor and commits synchronously before it returns.
 */
package com.selraren.loveq.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefStore {

	private SharedPreferences.Editor editor;
	private SharedPreferences prefs;
	private final String prefName = "loveq";

	private PrefStore(Context context) {
		prefs = context.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
	}

	public static PrefStore from(Context context) {
		return new PrefStore(context);
	}

	public final void setType(int type) {
		editor = prefs.edit();
		editor.putInt("rtype", type);
		editor.commit();
	}

	public final void setBegin(Long begin) {
		editor = prefs.edit();
		// The value is unboxed, so a null Long throws a NullPointerException.
		editor.putLong("begin", begin);
		editor.commit();
	}

	/** Stores the "wifinote" flag.*/
	public final void setWifiNote(boolean yes) {
		editor = prefs.edit();
		editor.putBoolean("wifinote", yes);
		editor.commit();
	}

	public final boolean isWifiNote() {
		// Returns true when the flag has never been stored.
		return prefs.getBoolean("wifinote", true);
	}
	
	/** 是否匹配IMEI.*/
	public final boolean matchesImei(String imei) {
		return prefs.getString("imei", "").equals(imei);
	}

	public final long getBegin() {
		// Returns 0 when nothing has been stored; passed to elapsedDays, that counts days since
		// the epoch.
		return prefs.getLong("begin", 0);
	}

	public final void setImei(String imei) {
		editor = prefs.edit();
		editor.putString("imei", imei);
		editor.commit();
	}

	public final int getType() {
		return prefs.getInt("rtype", 0);
	}

}
