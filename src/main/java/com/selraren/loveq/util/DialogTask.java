/*
 * Runs work on the thread that executes it and ties a loading dialog to the activity's lifecycle.
 * It registers itself as a monitor when constructed and hides or reshows the dialog on stop and
 * start. When the work ends, even by an exception, it posts DismissRunnable to the handler, which
 * unregisters it and hides the dialog.
 */
package com.selraren.loveq.util;

import android.os.Handler;

import com.selraren.loveq.MonitoredActivity;
import com.selraren.loveq.NoOpCallback;
import com.selraren.loveq.ui.LoadingDialog;

final class DialogTask extends NoOpCallback implements Runnable {

	final MonitoredActivity activity;
	final LoadingDialog dialog;
	private final Handler handler;
	private final Runnable work;
	private final Runnable finishRunner = new DismissRunnable(this);

	public DialogTask(MonitoredActivity activity, Runnable work,
			LoadingDialog loadingDialog, Handler handler) {
		this.activity = activity;
		this.dialog = loadingDialog;
		this.work = work;
		activity.addMonitor(this);
		this.handler = handler;
	}

	@Override
	public final void onDestroyed() {
		// On destruction the dismiss runs at once, and any post still pending is removed so it
		// does not run a second time.
		finishRunner.run();
		handler.removeCallbacks(finishRunner);
	}

	/** Hides the dialog. */
	@Override
	public final void onStopped() {
		dialog.hide();
	}

	/** Shows the dialog again while the work still runs. */
	@Override
	public final void onStarted() {
		dialog.show();
	}

	@Override
	public final void run() {
		try {
			work.run();
		} finally {
			handler.post(finishRunner);
		}
	}
}
