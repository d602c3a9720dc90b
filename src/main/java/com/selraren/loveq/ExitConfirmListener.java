/*
 * Confirms exit. It sends STOP actions to the music and download services, clears the shared
 * program list, then closes the dialog and finishes the activity.
 */
package com.selraren.loveq;

import android.content.DialogInterface;
import android.content.Intent;

import com.selraren.loveq.download.DownloadService;
import com.selraren.loveq.model.ProgramRepository;
import com.selraren.loveq.musicplayer.MusicService;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	private MonitoredActivity activity;

	ExitConfirmListener(final MonitoredActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		Intent i = new Intent("com.selraren.loveq.musicplayer.action.STOP").setClass(activity, MusicService.class);
		activity.startService(i);

		i = new Intent("com.selraren.loveq.musicplayer.download.action.STOP").setClass(activity, DownloadService.class);
		activity.startService(i);

		// The repository comes from getInstance, so its items would outlive this activity unless
		// they are cleared here.
		ProgramRepository.getInstance().getItems().clear();

		// The dialog is dismissed before finish() so that it does not outlive the window of the
		// activity that owns it.
		dialog.dismiss();

		activity.finish();
	}
}
