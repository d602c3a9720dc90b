/*
 * Dialog choice handler for a play click: when choice 2 is picked, it starts the service with the
 * intent it was given, through the listener's adapter context.
 */
package com.selraren.loveq;

import android.content.Intent;

import com.selraren.loveq.ui.SelectionListener;

final class PlayStartCallback implements SelectionListener {
	private final Intent intent;
	private ProgramePlayClickListener clickListener;

	PlayStartCallback(final ProgramePlayClickListener clickListener, final Intent intent) {
		this.clickListener = clickListener;
		this.intent = intent;
	}

	@Override
	public final void onSelected(final int choice) {
		// Only choice 2 starts the service; other choices do nothing.
		if (choice == 2)
			clickListener.adapter.context.startService(intent);
	}
}
