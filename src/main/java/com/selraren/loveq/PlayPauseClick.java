/*
 * Drives playback from one button by reading the shared App.playState and sending MusicService the
 * matching action intent.
 */
package com.selraren.loveq;

import android.content.Intent;
import android.view.View;

import com.selraren.loveq.app.App;
import com.selraren.loveq.app.PlayState;
import com.selraren.loveq.musicplayer.MusicService;

final class PlayPauseClick implements View.OnClickListener {
	private MainActivity activity;

	PlayPauseClick(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent i;

		// Playing sends PAUSE, and Paused or Stopped both send PLAY. Preparing sends STOP. Any
		// other state sends no intent at all.
		if (App.playState == PlayState.Playing) {
			i = new Intent("com.selraren.loveq.musicplayer.action.PAUSE").setClass(activity, MusicService.class);
			activity.startService(i);
		} else if (App.playState == PlayState.Paused || App.playState == PlayState.Stopped) {
			i = new Intent("com.selraren.loveq.musicplayer.action.PLAY").setClass(activity, MusicService.class);
			activity.startService(i);
		} else if (App.playState == PlayState.Preparing) {
			i = new Intent("com.selraren.loveq.musicplayer.action.STOP").setClass(activity, MusicService.class);
			activity.startService(i);
		}
	}
}
