package com.selraren.loveq;

/**
 * A VisibilityCallback that does nothing on start or stop.
 */
public class NoOpCallback implements VisibilityCallback {

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

}
