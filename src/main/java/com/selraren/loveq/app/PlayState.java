/*
 * The four play states; App starts out in Stopped.
 */
package com.selraren.loveq.app;

public enum PlayState {
	Stopped, Preparing, Playing, Paused;
}
