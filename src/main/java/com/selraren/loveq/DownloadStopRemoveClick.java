/*
 * Opens the stop-or-remove dialog for the download whose key is the clicked view's tag.
 */
package com.selraren.loveq;

import android.view.View;

final class DownloadStopRemoveClick implements View.OnClickListener {
	final DownloadActivity activity;

	DownloadStopRemoveClick(final DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// The tag must be the download key as a String. Any other type makes the cast throw.
		String key = (String) v.getTag();
		// The choice is routed to DownloadStopRemoveCallback.
		activity.helper.show(new DownloadStopRemoveCallback(this, key), R.string.stop_download, R.string.remove_download);
	}
}
