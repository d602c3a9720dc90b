package com.selraren.loveq.util;

import android.content.Context;

import net.youmi.android.appoffers.PointsListener;
import net.youmi.android.appoffers.x;

/**
 * Keeps the points balance of the offers service in the "Points" preferences, key "points", where
 * MainActivity reads it.
 */
public final class PrefsHelper implements PointsListener {

	private static PrefsHelper instance;

	public static PrefsHelper getInstance() {
		if (instance == null)
			instance = new PrefsHelper();
		return instance;
	}

	/** Asks the offers service for the balance; it answers through onPointsChanged. */
	public static void refresh() {
		x.queryPoints(getInstance());
	}

	/** Spends points through the offers service, which then reports the new balance. */
	public static void spendPoints(Context context, int points) {
		x.spendPoints(context, points, getInstance());
	}

	@Override
	public void onPointsChanged(Context context, int points) {
		context.getSharedPreferences("Points", Context.MODE_PRIVATE).edit().putInt("points", points).commit();
	}
}
