package com.selraren.loveq;

/**
 * Calls MonitoredActivity makes on its monitors when it is destroyed or stopped.
 */
public interface VisibilityCallback {
	void onDestroyed();

	void onStopped();
}
