package net.youmi.android;

import android.content.Context;

/** Stand-in for the ad SDK (not to be had here): its set-up with the app's id and secret. */
public final class ae {

	public static void a(Context context, String appId, String appSecret) {
	}
}
