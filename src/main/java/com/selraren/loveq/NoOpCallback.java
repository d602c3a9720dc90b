package com.selraren.loveq;

/**
 * A VisibilityCallback that does nothing on destroy or stop.
 */
public class NoOpCallback implements VisibilityCallback {

	@Override
	public void onDestroyed() {
	}

	@Override
	public void onStopped() {
	}

}
