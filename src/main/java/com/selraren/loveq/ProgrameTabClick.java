package com.selraren.loveq;

import android.view.View;

final class ProgrameTabClick implements View.OnClickListener {
	private MainActivity activity;

	ProgrameTabClick(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Re-enable the previous tab's button, with 1 for downloadTab and 2 for aboutTab,
		// before switching to tab 0.
		if (activity.currentTab == 1)
			activity.downloadTab.setEnabled(true);
		else if (activity.currentTab == 2)
			activity.aboutTab.setEnabled(true);

		activity.currentTab = 0;
		activity.tabHost.setCurrentTab(activity.currentTab);

		activity.programeTab.setEnabled(false);
	}
}
