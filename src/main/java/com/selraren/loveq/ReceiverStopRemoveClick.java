/*
 * Opens the StateUpdateReceiver activity's stop-or-remove dialog for the key in the clicked view's
 * tag. The choice is routed to ReceiverStopRemoveCallback, and a tag that is not a String makes
 * the cast throw.
 */
package com.selraren.loveq;

import android.view.View;

final class ReceiverStopRemoveClick implements View.OnClickListener {
	final StateUpdateReceiver receiver;

	ReceiverStopRemoveClick(final StateUpdateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onClick(final View v) {
		String key = (String) v.getTag();
		receiver.activity.helper.show(new ReceiverStopRemoveCallback(this, key),
				R.string.stop_download, R.string.remove_download);
	}
}
