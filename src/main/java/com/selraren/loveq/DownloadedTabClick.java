/*
 * When the downloaded tab is pressed, flips DownloadActivity to its next page, disables that tab's
 * button and re-enables the downloading one.
 */
package com.selraren.loveq;

import android.view.View;

final class DownloadedTabClick implements View.OnClickListener {
	private DownloadActivity activity;

	DownloadedTabClick(final DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.downloadingTab.setEnabled(true);
		activity.downloadedTab.setEnabled(false);

		activity.showNextPage();
	}
}
