package com.selraren.loveq;

import android.view.View;

final class DownloadTabTwoClick implements View.OnClickListener {
	private DownloadActivity activity;

	DownloadTabTwoClick(final DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// The mirror of the first tab click: downloading is enabled, downloaded is disabled.
		activity.downloadingTab.setEnabled(true);
		activity.downloadedTab.setEnabled(false);

		activity.showNextPage();
	}
}
