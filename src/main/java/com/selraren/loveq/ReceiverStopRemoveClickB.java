package com.selraren.loveq;

import android.view.View;

final class ReceiverStopRemoveClickB implements View.OnClickListener {

	final StateUpdateReceiver receiver;

	ReceiverStopRemoveClickB(final StateUpdateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onClick(final View v) {
		// The view's tag must hold the download key as a String, or the cast throws.
		String key = (String) v.getTag();
		// Same dialog as the unsuffixed variant, but the choice is routed to
		// DownloadMenuCallbackF.
		receiver.activity.helper.show(new DownloadMenuCallbackF(ReceiverStopRemoveClickB.this, key),
				R.string.stop_download, R.string.remove_download);
	}
}
