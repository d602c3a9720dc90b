/*
 * When the downloading tab is pressed, flips DownloadActivity back to its previous page, disables
 * that tab's button and re-enables the downloaded one.
 */
package com.selraren.loveq;

import android.view.View;

final class DownloadingTabClick implements View.OnClickListener {
	private DownloadActivity activity;

	DownloadingTabClick(final DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.downloadingTab.setEnabled(false);
		activity.downloadedTab.setEnabled(true);

		activity.showPreviousPage();
	}
}
