package com.selraren.loveq.ui;

/**
 * State of a {@link Panel}
 */
enum PanelState {

	/** Panel is preparing for potential drag actions */
	ABOUT_TO_ANIMATE,

	/** Panel is animating either opened or closed */
	ANIMATING,

	/** Panel is opened or closed, and ready for drag actions */
	READY,

	/** Panel is being dragged */
	TRACKING,

	/** Panel is responding to a fling */
	FLYING;
}
