/*
 * Turns gestures into drag state for a Panel. onDown starts a drag only when the panel is READY.
 * onScroll moves the panel's offset along its orientation, limited to its range. A fling or a tap
 * posts the panel's settle runnable to finish opening or closing. accumulatedX and accumulatedY
 * are also set by PanelTouchListener, which starts a drag on hidden content from the fully closed
 * offset.
 */
package com.selraren.loveq.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gesture listener for a {@link Panel}
 */
final class PanelGestureListener implements GestureDetector.OnGestureListener {

	private Panel panel;

    /** Drag distance accumulated while scrolling */
	float accumulatedX, accumulatedY;
    
    /**
     * Create a new gesture listener
     * 
     * @param panel
     *            Panel this listener will support
     */
    PanelGestureListener(Panel panel) {
        this.panel = panel;
    }

	@Override
    public final boolean onDown(MotionEvent e) {
		// Accumulated drag distance is reset at the start of every gesture.
		accumulatedY = accumulatedX = 0;
		if (panel.state == PanelState.READY) {
			panel.state = PanelState.ABOUT_TO_ANIMATE;  // Change state
			// expanded records whether the content was visible when the touch began; hidden
			// content is made visible so it can be dragged into view.
			panel.expanded = panel.content.getVisibility() == View.VISIBLE;  // Determine if expanded
			if (!panel.expanded) {
				panel.content.setVisibility(View.VISIBLE);
			}
			return true;
		}
	    // While the panel is in any state other than READY, a down event leaves the panel
	    // unchanged.
	    return false;
    }

	@Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2,
    							 float velocityX, float velocityY) {
		panel.state = PanelState.FLYING;
        // Only the velocity along the panel's axis is kept; the settle runnable uses its sign to
        // decide the final state.
        panel.velocity = panel.orientation == Panel.VERTICAL ? velocityY : velocityX;
		panel.post(panel.settleRunnable);
        return true;
    }

	@Override
    public final void onLongPress(MotionEvent e) { }

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
	                              float distanceX, float distanceY) {
		float offsetX, offsetY;
		panel.state = PanelState.TRACKING;
        
        if (panel.orientation == Panel.VERTICAL) {
			// onScroll passes the previous position minus the current one, so subtracting adds up
			// the displacement in the direction the finger moves.
			accumulatedY -= distanceY;
			offsetX = 0;
			// Side 0 is the top
        	if (panel.side == 0) {
        		// For the top side the offset is kept within -verticalRange to 0; with a range of
        		// 200, an accumulated -250 gives -200 and +30 gives 0.
        		offsetY = Panel.clamp(accumulatedY, -panel.verticalRange, 0);
        	} else {
        		offsetY = Panel.clamp(accumulatedY, 0, panel.verticalRange);
        	}
        } else {
			accumulatedX -= distanceX;
			offsetY = 0;
			// Side 2 is the left
	        if (panel.side == 2) {
	    		offsetX = Panel.clamp(accumulatedX, -panel.horizontalRange, 0);
	    	} else {
	    		offsetX = Panel.clamp(accumulatedX, 0, panel.horizontalRange);
	    	}
        }

        // The panel is redrawn only when the clamped offset actually changes.
        if (offsetX != panel.offsetX || offsetY != panel.offsetY) {
	        panel.offsetX = offsetX;
			panel.offsetY = offsetY;
	        panel.invalidate();
        }
        return true;
    }

	@Override
    public final void onShowPress(MotionEvent e) { }

	@Override
    public final boolean onSingleTapUp(MotionEvent e) {
		panel.post(panel.settleRunnable);
        return true;
	}
}
