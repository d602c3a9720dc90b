package com.selraren.loveq;

/**
 * A VisibilityCallback that does nothing on destroy, stop or start.
 */
public class NoOpCallback implements VisibilityCallback {

	@Override
	public void onStarted() {
	}

	@Override
	public void onDestroyed() {
	}

	@Override
	public void onStopped() {
	}

}
