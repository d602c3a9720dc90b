/*
 * Forwards each click on its view to MainActivity.toggleMenu and keeps no state of its own.
 */
package com.selraren.loveq;

import android.view.View;

final class MainMenuClick implements View.OnClickListener {
	private MainActivity activity;

	MainMenuClick(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.toggleMenu();
	}
}
