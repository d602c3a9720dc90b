/*
 * Opens the receiver's activity stop-or-remove dialog for the download whose key is the clicked
 * view's tag.
 */
package com.selraren.loveq;

import android.view.View;

final class ReceiverQueuedStopRemoveClick implements View.OnClickListener {

	final StateUpdateReceiver receiver;

	ReceiverQueuedStopRemoveClick(final StateUpdateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onClick(final View v) {
		// The tag must hold the key as a String, or the cast throws.
		String key = (String) v.getTag();
		// Same dialog as ReceiverStopRemoveClick, but the choice is routed to
		// ReceiverQueuedStopRemoveCallback.
		receiver.activity.helper.show(new ReceiverQueuedStopRemoveCallback(this, key),
				R.string.stop_download, R.string.remove_download);
	}
}
