package com.selraren.loveq;

import android.view.View;

final class MainTabFirstClick implements View.OnClickListener {
	private MainActivity activity;

	MainTabFirstClick(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// The button of the tab being shown stays disabled. Here the previous tab's button is
		// re-enabled, with 0 for programeTab and 2 for favouriteTab.
		if (activity.currentTab == 0)
			activity.programeTab.setEnabled(true);
		else if (activity.currentTab == 2)
			activity.favouriteTab.setEnabled(true);

		activity.currentTab = 1;
		activity.tabHost.setCurrentTab(activity.currentTab);

		activity.downloadTab.setEnabled(false);
	}
}
