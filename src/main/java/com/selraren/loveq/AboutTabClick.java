/*
 * Switches MainActivity's tab host to the about tab, index 2, so that only the button of the shown
 * tab stays disabled.
 */
package com.selraren.loveq;

import android.view.View;

final class AboutTabClick implements View.OnClickListener {
	private MainActivity activity;

	AboutTabClick(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Tab 0 is programeTab and tab 1 is downloadTab. If currentTab is already 2, no button is
		// re-enabled.
		if (activity.currentTab == 0)
			activity.programeTab.setEnabled(true);
		else if (activity.currentTab == 1)
			activity.downloadTab.setEnabled(true);

		activity.currentTab = 2;
		activity.tabHost.setCurrentTab(activity.currentTab);

		activity.aboutTab.setEnabled(false);
	}
}
