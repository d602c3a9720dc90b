/*
 * Updates the player bar from status broadcasts. Status 0 shows the pause icon and the track name.
 * Status 1 shows the start icon and paused text. Status 2 shows buffering text and resets both
 * seek bar progresses.
 */
package com.selraren.loveq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class StatusUpdateReceiver extends BroadcastReceiver
{
	private MainActivity activity;

	public StatusUpdateReceiver(MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing status reads as -1 and falls to default, so the bar is left unchanged.
		switch (intent.getIntExtra("status", -1))
		{
		case 0:
			activity.playControl.setImageResource(R.drawable.ic_pause);
			activity.playerStatus.setText("正在播放: " + intent.getStringExtra("name"));
			activity.playerTime.setVisibility(View.VISIBLE);
			break;
		case 1:
			activity.playControl.setImageResource(R.drawable.ic_start);
			activity.playerStatus.setText("已暂停.");
			activity.playerTime.setVisibility(View.INVISIBLE);
			break;
		case 2:
			activity.playControl.setImageResource(R.drawable.ic_pause);
			activity.playerStatus.setText("缓存中...");
			activity.playerTime.setVisibility(View.INVISIBLE);
			// Zeroing both bars clears what was left from the previous track.
			activity.seekBar.setProgress(0);
			activity.seekBar.setSecondaryProgress(0);
			break;
		default:
			break;
		}
	}
}
