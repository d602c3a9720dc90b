/*
 * Drives one MediaPlayer from start commands whose action is ACTION plus URL, PLAY, PAUSE, STOP,
 * SEEK or UPDATE, and mirrors its state in the shared App.playState. A URL command saves title and
 * url and calls play, which releases any old player, builds a new one and prepares it
 * asynchronously. onPrepared then starts it, and setPlaying begins the once-a-second time loop.
 * Completion, errors and failed setup all end in stop, which releases the player and reports
 * status 1.
 */
package com.selraren.loveq.musicplayer;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.selraren.loveq.app.App;
import com.selraren.loveq.app.PlayState;

/**
 * Plays one stream or local file at a time and keeps App.playState. It tells the player bar what
 * happens through broadcasts: ACTION_CONTROL (status 0 playing, 1 paused or stopped, 2 buffering),
 * ACTION_UPDATE_TIME (current and duration in ms, every second while playing) and
 * ACTION_BUFFER_UPDATE (progress, the buffered percent).
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

	private static final String ACTION = "com.selraren.loveq.musicplayer.action.";

	private MediaPlayer player;
	private String title, url;
	private final Handler handler = new Handler();
	/**
	 * Reposts itself every 1000 ms only while playing, so a pause or stop ends the loop on its
	 * next tick.
	 */
	private final Runnable timeUpdater = new Runnable() {
		@Override
		public void run() {
			if (App.playState == PlayState.Playing) {
				sendTime();
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		if ((ACTION + "URL").equals(action)) {
			title = intent.getStringExtra("title");
			url = intent.getStringExtra("url");
			play();
		} else if ((ACTION + "PLAY").equals(action)) {
			// Paused resumes the existing player. Stopped with a saved url rebuilds the player
			// through play, because stop released the old one.
			if (App.playState == PlayState.Paused) {
				player.start();
				setPlaying();
			} else if (App.playState == PlayState.Stopped && url != null) {
				play();
			}
		} else if ((ACTION + "PAUSE").equals(action)) {
			if (App.playState == PlayState.Playing) {
				player.pause();
				App.playState = PlayState.Paused;
				sendStatus(1);
			}
		} else if ((ACTION + "STOP").equals(action)) {
			stop();
		} else if ((ACTION + "SEEK").equals(action)) {
			if (App.playState == PlayState.Playing || App.playState == PlayState.Paused) {
				// progress is a percent of the duration, so on a 200000 ms track, progress 25
				// seeks to 50000 ms.
				player.seekTo(player.getDuration() * intent.getIntExtra("progress", 0) / 100);
			}
		} else if ((ACTION + "UPDATE").equals(action)) {
			// Lets the player bar resync: Preparing reports 2, while Paused or Stopped report 1.
			if (App.playState == PlayState.Playing) {
				sendStatus(0);
				sendTime();
			} else {
				sendStatus(App.playState == PlayState.Preparing ? 2 : 1);
			}
		}
		// START_NOT_STICKY stops the system from restarting the service with a null intent after
		// killing it.
		return START_NOT_STICKY;
	}

	private void play() {
		// Releasing first keeps at most one player alive and cancels the old time loop.
		release();
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnBufferingUpdateListener(this);
		player.setOnErrorListener(this);
		try {
			player.setDataSource(url);
			player.prepareAsync();
			// This is set only after setDataSource and prepareAsync return, so when they throw,
			// the catch goes to stop instead.
			App.playState = PlayState.Preparing;
			sendStatus(2);
		} catch (Exception e) {
			stop();
		}
	}

	private void stop() {
		release();
		App.playState = PlayState.Stopped;
		sendStatus(1);
	}

	private void release() {
		handler.removeCallbacks(timeUpdater);
		if (player != null) {
			player.release();
			player = null;
		}
	}

	private void setPlaying() {
		App.playState = PlayState.Playing;
		sendStatus(0);
		// Removing the callback before run keeps a single pending time loop when play is resumed
		// repeatedly.
		handler.removeCallbacks(timeUpdater);
		timeUpdater.run();
	}

	private void sendStatus(int status) {
		Intent intent = new Intent("com.selraren.loveq.musicplayer.ACTION_CONTROL");
		intent.putExtra("status", status);
		intent.putExtra("name", title);
		sendBroadcast(intent);
	}

	private void sendTime() {
		Intent intent = new Intent("com.selraren.loveq.musicplayer.ACTION_UPDATE_TIME");
		intent.putExtra("current", player.getCurrentPosition());
		intent.putExtra("duration", player.getDuration());
		sendBroadcast(intent);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		setPlaying();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Intent intent = new Intent("com.selraren.loveq.musicplayer.ACTION_BUFFER_UPDATE");
		intent.putExtra("progress", percent);
		sendBroadcast(intent);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stop();
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public void onDestroy() {
		release();
		App.playState = PlayState.Stopped;
		super.onDestroy();
	}
}
