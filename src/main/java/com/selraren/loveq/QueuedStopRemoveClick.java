package com.selraren.loveq;

import android.view.View;

final class QueuedStopRemoveClick implements View.OnClickListener {
	final DownloadActivity activity;

	QueuedStopRemoveClick(final DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// The view's tag must be the String download key, or the cast throws.
		String key = (String) v.getTag();
		// The same dialog as DownloadStopRemoveClick, but it is routed to QueuedStopRemoveCallback.
		activity.helper.show(new QueuedStopRemoveCallback(this, key), R.string.stop_download, R.string.remove_download);
	}
}
