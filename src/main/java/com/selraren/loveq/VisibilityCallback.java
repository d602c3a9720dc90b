package com.selraren.loveq;

/**
 * A pair of calls that make a target visible or hidden.
 */
public interface VisibilityCallback {
	void show();

	void hide();
}
