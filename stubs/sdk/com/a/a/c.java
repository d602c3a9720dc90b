package com.a.a;

import android.content.Context;

/**
 * Stand-in for the analytics SDK (not to be had here): session and start reports go nowhere, and
 * online-config values are read from this stand-in's own preferences.
 */
public final class c {

	/** Start report. */
	public static void c(Context context) {
	}

	/** Report settings. */
	public static void a() {
	}

	/** Update check. */
	public static void d(Context context) {
	}

	/** Online-config update. */
	public static void f(Context context) {
	}

	/** Session pause. */
	public static void a(Context context) {
	}

	/** Session resume. */
	public static void b(Context context) {
	}

	/** The online-config value kept for the key, empty when none. */
	public static String a(Context context, String key) {
		return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, "");
	}
}
