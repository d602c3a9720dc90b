package com.selraren.loveq.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a {@link Panel}
 */
final class PanelTouchListener implements View.OnTouchListener {

	private Panel panel;

	/** Dragging state */
	private boolean dragging;

	/** Drag offsets */
	private int dragY, dragX;

    /**
     * Create a new touch listener
     * 
     * @param panel
     *            Panel this Listener will support
     */
    PanelTouchListener(Panel panel) {
        this.panel = panel;
    }

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		// On a collapsed panel the drag starts as a unit step toward the hidden side: -1 for top
		// or left, +1 otherwise.
		if (action == MotionEvent.ACTION_DOWN) {
			dragX = dragY = 0;
			if (panel.content.getVisibility() == View.GONE) {
				// Side 0 is the top, side 2 the left
				if (panel.orientation == Panel.VERTICAL) {
					dragY = (panel.side == 0) ? -1 : 1;
				} else {
					dragX = (panel.side == 2) ? -1 : 1;
				}
			}
			dragging = true;

		} else {
			if (dragging) {
				// On the first later event the unit step becomes a full range and seeds the
				// accumulators. With side 0 and verticalRange 300, accumulatedY becomes -300 and
				// later events are shifted by +300.
				dragX *= panel.horizontalRange;
				dragY *= panel.verticalRange;
				panel.gestureListener.accumulatedX = dragX;
				panel.gestureListener.accumulatedY = dragY;
				dragging = false;
				dragX = -dragX;
				dragY = -dragY;
			}
			event.offsetLocation(dragX, dragY);
		}

        // An UP the detector does not handle, with no fling or tap, still settles the panel.
        if (!panel.gestureDetector.onTouchEvent(event) && action == MotionEvent.ACTION_UP) {
            panel.post(panel.settleRunnable);
        }
		// Returns false so the view keeps its own touch handling.
		return false;
	}

}
