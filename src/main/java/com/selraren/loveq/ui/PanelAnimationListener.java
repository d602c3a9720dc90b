package com.selraren.loveq.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener for a {@link Panel}
 */
final class PanelAnimationListener implements Animation.AnimationListener {

	private Panel panel;

    /**
     * Create a new animation listener
     * 
     * @param panel
     *            Panel this listener will support
     */
    PanelAnimationListener(Panel panel) {
        this.panel = panel;
    }

	@Override
    public final void onAnimationEnd(Animation animation) {
		// READY lets the next onDown start a gesture. Content is hidden when expanded is set, as
		// in the zero-duration path.
		panel.state = PanelState.READY;
		if (panel.expanded) {
			panel.content.setVisibility(View.GONE);
		}
		Panel.onSettled(panel);
	}

	@Override
    public final void onAnimationRepeat(Animation animation) { }

	@Override
    public final void onAnimationStart(Animation animation) {
        // While ANIMATING, onDown rejects new gestures.
        panel.state = PanelState.ANIMATING;
    }

}
