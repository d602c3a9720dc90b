package com.selraren.loveq;

import android.view.View;

final class MainTabThirdClick implements View.OnClickListener {
	private MainActivity activity;

	MainTabThirdClick(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Re-enable the previous tab's button, with 1 for downloadTab and 2 for favouriteTab,
		// before switching to tab 0.
		if (activity.currentTab == 1)
			activity.downloadTab.setEnabled(true);
		else if (activity.currentTab == 2)
			activity.favouriteTab.setEnabled(true);

		activity.currentTab = 0;
		activity.tabHost.setCurrentTab(activity.currentTab);

		activity.programeTab.setEnabled(false);
	}
}
