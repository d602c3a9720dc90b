/*
 * Keeps each download row in step with status broadcasts. It finds the row in activity.itemViews
 * by the "url" extra and acts on the "status" extra: it updates the progress bar and status icon,
 * and it swaps the control button's click listener so that the dialog matches the new state.
 * Status 5 and 6 take the row out of downloadingContent, and status 1 and 6 refresh the adapter.
 */
package com.selraren.loveq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class StateUpdateReceiver extends BroadcastReceiver
{
    final DownloadActivity activity;

	public StateUpdateReceiver(DownloadActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing status reads as 0, which falls to default and changes nothing.
		final int state = intent.getIntExtra("status", 0);
		final String url = intent.getStringExtra("url");
		// view is null when no row is registered for this URL, and the guarded cases then skip
		// their row updates.
		final RelativeLayout view = activity.itemViews.get(url);
		switch (state)
        {
        default: 
        	break;
        // Status 2 sets the progress from the intent, shows the start icon and has the control
        // offer stop or remove through ReceiverStopRemoveClick.
        case 2: 
        	if (view != null) {
				ProgressBar progress = (ProgressBar)view.findViewById(R.id.pb_download_progress);
				progress.setProgress(intent.getIntExtra("progress", 0));
				ImageView status = (ImageView)view.findViewById(R.id.btn_status);
				status.setImageResource(R.drawable.ic_status_start);
				ImageButton control = (ImageButton)view.findViewById(R.id.btn_control);
				// The tag carries the URL, which the click listeners cast back to a String to name
				// the download.
				control.setTag(url);
				control.setOnClickListener(new ReceiverStopRemoveClick(this));
			}
        	break;
        case 5: 
			activity.downloadingContent.removeView(view);
        	break;
        // Status 6 also drops the map entry, so later broadcasts for this URL find no row.
        case 6: 
        	if (view != null) {
				activity.downloadingContent.removeView(view);
				activity.itemViews.remove(url);
			}
        	activity.adapter.notifyDataSetChanged();
        	break;
        case 1: 
        	activity.adapter.notifyDataSetChanged();
        	break;
        // Status 3 and 7 show the same pause icon but attach different listeners.
        case 3: 
        	if (view != null) {
        		ImageView status = (ImageView)view.findViewById(R.id.btn_status);
				status.setImageResource(R.drawable.ic_status_pause);
				ImageButton control = (ImageButton)view.findViewById(R.id.btn_control);
				control.setTag(url);
				control.setOnClickListener(new PausedDownloadClickListener(this));
			}
        	break;
        case 7: 
        	if (view != null) {
        		ImageView status = (ImageView)view.findViewById(R.id.btn_status);
				status.setImageResource(R.drawable.ic_status_pause);
				ImageButton control = (ImageButton)view.findViewById(R.id.btn_control);
				control.setTag(url);
				control.setOnClickListener(new ResumeDownloadClickListener(this));
			}
        	break;
        // Status 4 shows the waiting icon, and the control offers stop or remove through
        // ReceiverQueuedStopRemoveClick.
        case 4:
        	if (view != null) {
        		ImageView status = (ImageView)view.findViewById(R.id.btn_status);
				status.setImageResource(R.drawable.ic_status_wait);
				ImageButton control = (ImageButton)view.findViewById(R.id.btn_control);
				control.setTag(url);
				control.setOnClickListener(new ReceiverQueuedStopRemoveClick(this));
			}
        	break;
        }
	}
}
