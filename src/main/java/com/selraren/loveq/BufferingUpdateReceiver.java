/*
 * Copies the broadcast's "progress" extra into the seek bar's secondary progress, which shows how
 * much is buffered.
 */
package com.selraren.loveq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BufferingUpdateReceiver extends BroadcastReceiver
{
	private MainActivity activity;

	public BufferingUpdateReceiver(MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing extra reads as 0, which empties the buffered bar.
		int progress = intent.getIntExtra("progress", 0);
		activity.seekBar.setSecondaryProgress(progress);
	}
}
