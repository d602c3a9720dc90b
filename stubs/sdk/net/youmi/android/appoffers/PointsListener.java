package net.youmi.android.appoffers;

import android.content.Context;

/** Stand-in for the offers SDK (not to be had here): told the points balance. */
public interface PointsListener {
	void onPointsChanged(Context context, int points);
}
