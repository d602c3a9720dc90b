/*
 * Turns user drags on the playback seek bar into SEEK intents for MusicService.
 * MainActivity.progressFollowsTime tells drags apart from other progress updates.
 */
package com.selraren.loveq;

import android.content.Intent;
import android.widget.SeekBar;

import com.selraren.loveq.musicplayer.MusicService;

final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private MainActivity activity;

	ProgressSeekBarListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// The flag is false only between touch start and touch stop. So each progress step of a
		// drag sends one SEEK carrying the bar's value, and updates made while the flag is true
		// send nothing.
		if (!activity.progressFollowsTime) {
			final Intent i = new Intent("com.selraren.loveq.musicplayer.action.SEEK").setClass(activity, MusicService.class);
			i.putExtra("progress", progress);
			activity.startService(i);
		}
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
		activity.progressFollowsTime = false;
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		activity.progressFollowsTime = true;
	}
}
