package com.selraren.loveq.ui;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Settle runnable for a {@link Panel}
 */
final class PanelSettleRunnable implements Runnable {

	private Panel panel;

    /**
     * Create a new settle runnable
     * 
     * @param panel
     *            Panel this runnable will support
     */
    PanelSettleRunnable(Panel panel) {
        this.panel = panel;
    }

	@Override
	public final void run() {

		// Take the expanded state from the fling direction (side 0 is the top, side 2 the left)
		if (panel.state == PanelState.FLYING) {
			// expanded names the state being left. Top or left panels flung with positive velocity
			// get false, other sides get true.
			panel.expanded = panel.velocity > 0 != (
					panel.side == 0 || panel.side == 2);
		}

		// Determine offsets, expanded state and duration
		int startX, endX, startY, endY;
		int duration;
		if (panel.orientation == Panel.VERTICAL) {
			startX = endX = 0;
			int range = panel.verticalRange;

			int closedY, openedY;
			if (panel.expanded) {
				closedY = 0;
				openedY = panel.side == 0 ? -range : range;
			} else {
				closedY = panel.side == 0 ? -range : range;
				openedY = 0;
			}

			// Determine if changing state
			if (panel.state == PanelState.TRACKING) {
				// Distance from the starting position
				float limitMovement = Math.abs(panel.offsetY - closedY);

				// Distance from the target position
				float stateChangeMovement = Math.abs(panel.offsetY - openedY);

				// If the drag ended nearer the start than the target, the panel returns to the
				// start. With range 300, side 0 and expanded, offsetY -100 gives 200 > 100, so it
				// snaps back to 0.
				if (stateChangeMovement > limitMovement) {
					panel.expanded = !panel.expanded;
					endY = closedY;
				} else {
					endY = openedY;
				}

				// Start from tracking position
				closedY = (int) panel.offsetY;

			} else if (panel.state == PanelState.FLYING) {
				closedY = (int) panel.offsetY;
				endY = openedY;

			} else {
				endY = openedY;
			}

			// Compute duration
			if (panel.state == PanelState.FLYING && panel.fastFling) {
				// Time is distance over velocity, in ms, with at least 20 ms. 300 px at 1500 px/s
				// gives 200 ms.
				duration = (int) (Math.abs((endY - closedY) / panel.velocity) * 1000);
				duration = Math.max(duration, 20);
			} else {
				// Scales duration by the share of range left. duration 400 with 150 of 300 px
				// gives 200 ms; zero distance gives 0 and skips animating.
				duration = panel.duration * Math.abs(endY - closedY) / range;
			}
			startY = closedY;

		} else {
			startY = endY = 0;
			int range = panel.horizontalRange;

			int closedX, openedX;
			if (panel.expanded) {
				closedX = 0;
				openedX = panel.side == 2 ? -range : range;
			} else {
				closedX = panel.side == 2 ? -range : range;
				openedX = 0;
			}

			// Determine if changing state
			if (panel.state == PanelState.TRACKING) {
				// Distance from the starting position
				float limitMovement = Math.abs(panel.offsetX - closedX);

				// Distance from the target position
				float stateChangeMovement = Math.abs(panel.offsetX - openedX);

				if (stateChangeMovement > limitMovement) {
					panel.expanded = !panel.expanded;
					endX = closedX;
				} else {
					endX = openedX;
				}

				// Start from tracking position
				closedX = (int) panel.offsetX;

			} else if (panel.state == PanelState.FLYING) {
				closedX = (int) panel.offsetX;
				endX = openedX;

			} else {
				endX = openedX;
			}

			// Compute duration
			if (panel.state == PanelState.FLYING && panel.fastFling) {
				duration = (int) (Math.abs((endX - closedX) / panel.velocity) * 1000);
				duration = Math.max(duration, 20);
			} else {
				duration = panel.duration * Math.abs(endX - closedX) / range;
			}
			startX = closedX;
		}

		// Stop tracking
		panel.offsetY = panel.offsetX = 0;

		// Animate if necessary
		if (duration == 0) {
			panel.state = PanelState.READY;
			if (panel.expanded) {
				panel.content.setVisibility(View.GONE);
			}
			Panel.onSettled(panel);
		} else {
			TranslateAnimation animation =
				new TranslateAnimation(startX, endX, startY, endY);
			animation.setDuration(duration);
			animation.setAnimationListener(panel.animationListener);
			// Linear keeps the constant speed the fast-fling duration was computed from.
			if (panel.state == PanelState.FLYING && panel.fastFling) {
				animation.setInterpolator(new LinearInterpolator());
			} else if (panel.interpolator != null) {
				animation.setInterpolator(panel.interpolator);
			}
			panel.startAnimation(animation);
		}
	}

}
