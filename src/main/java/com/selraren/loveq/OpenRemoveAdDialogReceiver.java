/*
 * Opens the remove-ad dialog on the main screen each time the broadcast arrives, and reads nothing
 * from the intent.
 */
package com.selraren.loveq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OpenRemoveAdDialogReceiver extends BroadcastReceiver
{
	private MainActivity activity;

	public OpenRemoveAdDialogReceiver(MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		MainActivity.showRemoveAdDialog(activity);
	}
}
