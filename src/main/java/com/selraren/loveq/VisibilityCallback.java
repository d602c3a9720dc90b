package com.selraren.loveq;

/**
 * Calls MonitoredActivity makes on its monitors when it is destroyed, stopped or started.
 */
public interface VisibilityCallback {
	void onStarted();

	void onDestroyed();

	void onStopped();
}
