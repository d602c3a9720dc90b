/*
 * Shows elapsed and total time as "running / total". When progressFollowsTime is set, it also
 * moves the seek bar to the elapsed percent.
 */
package com.selraren.loveq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selraren.loveq.util.Utils;

public class TimeUpdateReceiver extends BroadcastReceiver
{
	private MainActivity activity;

	public TimeUpdateReceiver(MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		int current = intent.getIntExtra("current", 0);
		int duration = intent.getIntExtra("duration", 0);
		String running = Utils.formatDuration(current);
		String total = Utils.formatDuration(duration);
		activity.playerTime.setText(running + " / " + total);
		// Checking duration > 0 avoids dividing by zero. For example, current 30000 and duration
		// 120000 give progress 25.
		if (activity.progressFollowsTime && duration > 0)
		{
			int progress = current * 100 / duration;
			activity.seekBar.setProgress(progress);
		}
	}
}
