/*
 * Receives a dialog choice for a program download and starts the held intent as a service through
 * the adapter's context.
 */
package com.selraren.loveq;

import android.content.Intent;

import com.selraren.loveq.ui.SelectionListener;

final class DownloadStartCallback implements SelectionListener {
	private final Intent intent;
	private ProgrameDownloadClickListener clickListener;

	DownloadStartCallback(final ProgrameDownloadClickListener clickListener, final Intent intent) {
		this.clickListener = clickListener;
		this.intent = intent;
	}

	@Override
	public final void onSelected(final int choice) {
		// Only choice 2 starts the service. Any other value drops the intent and nothing runs.
		if (choice == 2)
			clickListener.adapter.context.startService(intent);
	}
}
