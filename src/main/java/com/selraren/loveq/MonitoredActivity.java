/*
 * Base activity that tells registered VisibilityCallback monitors when it starts, stops and is
 * destroyed, and shows a confirmation dialog when the back key is pressed.
 */
package com.selraren.loveq;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;

public class MonitoredActivity extends Activity
{

	private final ArrayList<VisibilityCallback> listeners = new ArrayList<VisibilityCallback>();

	public final void addMonitor(VisibilityCallback monitor)
	{
		// A monitor already in the list, compared by equals, is not added again, so each one gets
		// a single call per event.
		if (!listeners.contains(monitor))
		{
			listeners.add(monitor);
		}
	}

	public final void removeMonitor(VisibilityCallback monitor)
	{
		listeners.remove(monitor);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	protected void onDestroy()
	{
		super.onDestroy();
		// Monitors are told only after super.onDestroy has returned.
		for (VisibilityCallback monitor : listeners)
		{
			monitor.onDestroyed();
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the dialog is shown here; exiting is left to ExitConfirmListener and cancelling to
		// DialogDismissListener.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("\u786E\u8BA4\u9000\u51FA\u5417\uFF1F");
			dialog.setIcon(android.R.drawable.ic_dialog_info);
			dialog.setPositiveButton("\u786E\u8BA4", new ExitConfirmListener(this));
			dialog.setNegativeButton("\u53D6\u6D88", new DialogDismissListener(this));
			AlertDialog confirmDialog = dialog.create();
			confirmDialog.show();
		}
		// False is returned for every key, back included, so no key is reported as handled.
		return false;
	}

	protected void onPause() {
		super.onPause();
		com.a.a.c.a(this);
	}
	
	protected void onResume() {
		super.onResume();
		com.a.a.c.b(this);
	}
	
	protected void onStart()
	{
		super.onStart();
		for (VisibilityCallback monitor : listeners)
		{
			monitor.onStarted();
		}
	}

	protected void onStop()
	{
		super.onStop();
		for (VisibilityCallback monitor : listeners)
		{
			monitor.onStopped();
		}

	}
}
