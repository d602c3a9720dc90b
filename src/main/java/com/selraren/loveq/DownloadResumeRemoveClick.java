/*
 * Opens the activity's choice dialog with resume and remove options for the download whose key is
 * the clicked view's tag.
 */
package com.selraren.loveq;

import android.view.View;

final class DownloadResumeRemoveClick implements View.OnClickListener {
	final DownloadActivity activity;

	DownloadResumeRemoveClick(final DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// The view's tag must hold the download key as a String, or the cast throws.
		String key = (String) v.getTag();
		activity.helper.show(new DownloadResumeRemoveCallback(this, key), R.string.resume_download, R.string.remove_download);
	}
}
