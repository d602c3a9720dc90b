package com.selraren.loveq;

import android.view.View;

final class DownloadTabClick implements View.OnClickListener {
	private MainActivity activity;

	DownloadTabClick(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// The button of the tab being shown stays disabled. Here the previous tab's button is
		// re-enabled, with 0 for programeTab and 2 for aboutTab.
		if (activity.currentTab == 0)
			activity.programeTab.setEnabled(true);
		else if (activity.currentTab == 2)
			activity.aboutTab.setEnabled(true);

		activity.currentTab = 1;
		activity.tabHost.setCurrentTab(activity.currentTab);

		activity.downloadTab.setEnabled(false);
	}
}
