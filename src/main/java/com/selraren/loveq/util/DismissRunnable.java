/*
 * Unregisters the task from its activity, then hides the dialog only if it still has a window.
 */
package com.selraren.loveq.util;

final class DismissRunnable implements Runnable {

	private DialogTask task;

	DismissRunnable(DialogTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.removeMonitor(task);
		if (task.dialog.getWindow() != null) {
			task.dialog.hide();
		}
	}
}
