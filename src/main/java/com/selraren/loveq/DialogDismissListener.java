/*
 * A dialog button handler that dismisses the dialog for any button index and leaves the activity
 * as it is.
 */
package com.selraren.loveq;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	private MonitoredActivity activity;

	DialogDismissListener(final MonitoredActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
