package com.selraren.loveq.util;

import android.os.Handler;

import com.selraren.loveq.MonitoredActivity;
import com.selraren.loveq.ui.LoadingDialog;

public final class TaskLauncher {

	/** Runs the given runnable in a background thread while a loading
	 * dialog is shown.
	 * @param message The message to be displayed in the dialog.
	 * @param runnable The runnable to be executed.
	 */
	public static void runWithDialog(MonitoredActivity activity, String message, Runnable runnable, Handler handler) {
		LoadingDialog loadingDialog = new LoadingDialog(activity);
		loadingDialog.show(message);
		// The dialog is shown before the task registers and the thread starts, so the posted
		// dismissal always comes after show.
		DialogTask task = new DialogTask(activity, runnable, loadingDialog, handler);
		Thread thread = new Thread(task);
		thread.start();
	}
}
