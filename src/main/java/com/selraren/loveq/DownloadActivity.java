/*
 * Manages the download tab as two flipper pages: a downloading page built by hand from one
 * inflated row per URL, and a downloaded page backed by DownloadListAdapter. State lives in
 * DownloadService's static map of items keyed by URL and in its URL lists. onCreate seeds them
 * from DownLoadProvider rows, onResume rebuilds the downloading rows from the queue and paused
 * lists, and a receiver registered between onStart and onStop listens for update broadcasts. Row
 * buttons and the static helpers turn user actions into pause, remove and start intents for
 * DownloadService.
 */
package com.selraren.loveq;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selraren.loveq.download.DownLoadProvider;
import com.selraren.loveq.download.DownloadService;
import com.selraren.loveq.download.DownloadState;
import com.selraren.loveq.model.ProgramItem;
import com.selraren.loveq.ui.ProgrammeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadActivity extends MonitoredActivity {
	ProgrammeDialog helper;
	private LayoutInflater inflater;
	DownloadListAdapter adapter;

	Map<String, RelativeLayout> itemViews = new HashMap<String, RelativeLayout>();
	private ContentResolver contentResolver;

	Button downloadingTab, downloadedTab;
	LinearLayout downloadingContent;
	private ViewFlipper flipper;
	private ListView downloadedList;
	
	private StateUpdateReceiver stateReceiver;



	private void addDownloadItem(final String url) {
		ProgramItem item = DownloadService.getDownloadMap().get(url);
		// A URL that already has a row is left alone, so calling this twice for one URL still adds
		// only one row.
		if (!itemViews.containsKey(url)) {
			final RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_downloading, null);
			TextView name = (TextView) view.findViewById(R.id.tv_name);
			TextView fileSize = (TextView) view.findViewById(R.id.tv_file_size);
			ImageView status = (ImageView) view.findViewById(R.id.btn_status);
			ImageButton control = (ImageButton) view.findViewById(R.id.btn_control);
			ProgressBar progress = (ProgressBar) view.findViewById(R.id.pb_download_progress);

			name.setText(item.getName());
			fileSize.setText(item.getSize());
			progress.setProgress(item.getIndex());
			// The URL travels on the button's tag, so the shared click listeners can tell which
			// download was tapped.
			control.setTag(item.getUrl());
			
			// The state picks the icon and listener: Downloading gets the start icon and
			// stop/remove handling, Queue gets the wait icon and queued handling, and every other
			// state gets the pause icon and resume/remove handling.
			if (item.getState() == DownloadState.Downloading) {
				status.setImageResource(R.drawable.ic_status_start);
				control.setOnClickListener(new DownloadStopRemoveClick(this));
			} else if (item.getState() == DownloadState.Queue) {
				status.setImageResource(R.drawable.ic_status_wait);
				control.setOnClickListener(new QueuedStopRemoveClick(this));
			} else {
				status.setImageResource(R.drawable.ic_status_pause);
				control.setOnClickListener(new DownloadResumeRemoveClick(this));
			}
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Inserting at the current child count appends, so rows appear in the order they are
			// added.
			downloadingContent.addView(view, downloadingContent.getChildCount(), params);
			itemViews.put(item.getUrl(), view);
		}
	}

	/**
	 * Asks DownloadService by intent to act on the given URL; only the action and the URL are
	 * sent, here and in removeDownload.
	 */
	static void pauseDownload(DownloadActivity activity, String url) {
		Intent intent = new Intent(activity, DownloadService.class);
		intent.setAction("com.selraren.loveq.musicplayer.download.action.PAUSE");
		intent.putExtra("url", url);
		activity.startService(intent);
	}

	static void removeDownload(DownloadActivity activity, String url) {
		Intent intent = new Intent(activity, DownloadService.class);
		intent.setAction("com.selraren.loveq.musicplayer.download.action.REMOVE");
		intent.putExtra("url", url);
		activity.startService(intent);
	}

	/**
	 * Rebuilds the start request from the stored item; a URL missing from the download map sends
	 * no intent at all.
	 */
	static void startDownload(DownloadActivity activity, String url) {
		ProgramItem item = DownloadService.getDownloadMap().get(url);
		if (item != null) {
			Intent intent = new Intent(activity, DownloadService.class);
			intent.setAction("com.selraren.loveq.musicplayer.download.action.START");
			intent.putExtra("id", item.getId());
			intent.putExtra("name", item.getName());
			intent.putExtra("date", item.getDate());
			intent.putExtra("url", item.getUrl());
			intent.putExtra("size", item.getSize());
			activity.startService(intent);
		}
	}

	/**
	 * Animations are set before switching because the flipper plays whichever ones are set at that
	 * moment; previous slides right, next slides left.
	 */
	protected final void showPreviousPage() {
		flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
		flipper.showPrevious();
	}

	protected final void showNextPage() {
		flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
		flipper.showNext();
	}

	@Override
	public void onContentChanged() {
		downloadingTab = (Button) findViewById(R.id.btn_downloading);
		downloadedTab = (Button) findViewById(R.id.btn_downloaded);
		downloadingContent = (LinearLayout) findViewById(R.id.downloading_content);
		flipper = (ViewFlipper) findViewById(R.id.download_flipper);
		downloadedList = (ListView) findViewById(R.id.downloaded_list);
		super.onContentChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);

		helper = new ProgrammeDialog(this);
		inflater = LayoutInflater.from(this);

		downloadingTab.setOnClickListener(new DownloadingTabClick(this));
		downloadedTab.setOnClickListener(new DownloadedTabClick(this));

		// prepare downloaded list; while the service has work queued its lists stay, and only the
		// provider's other rows are added
		if (DownloadService.getQueueUrls().isEmpty()) {
			DownloadService.getDownloadMap().clear();
			DownloadService.getAllUrls().clear();
			DownloadService.getFinishedUrls().clear();
			DownloadService.getQueueUrls().clear();
			DownloadService.getPausedUrls().clear();
		}
		List<ProgramItem> items = new ArrayList<ProgramItem>();
		adapter = new DownloadListAdapter(this, this);
		downloadedList.setAdapter(adapter);
		contentResolver = getContentResolver();
		// Rows are read by column index, so the provider's column order must match ProgramItem's
		// constructor: an int, four strings, then an int.
		Cursor cursor = contentResolver.query(DownLoadProvider.CONTENT_URI, null,
				null, null, null);
		if (cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				final ProgramItem item = new ProgramItem(cursor.getInt(0),
						cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4),
						cursor.getInt(5));
				items.add(item);
			}
			cursor.close();
			
			for (int i=0;i<items.size();i++) {
				ProgramItem item = items.get(i);
				// URLs already in the map are skipped, so when the service still has work queued,
				// its live items keep their state and are not replaced by provider rows.
				if (DownloadService.getDownloadMap().containsKey(item.getUrl()))
					continue;
				DownloadService.getDownloadMap().put(item.getUrl(), item);
				DownloadService.getAllUrls().add(item.getUrl());
				// An isLocal value of 0 files the row as paused, so onResume lists it on the
				// downloading page; any other value files it as finished.
				if (item.isLocal() == 0) {
					DownloadService.getPausedUrls().add(item.getUrl());
				} else {
					DownloadService.getFinishedUrls().add(item.getUrl());
				}
			}
		} else {
			cursor.close();
		}
	}

	@Override
	protected void onResume() {
		// Both the map and the container are cleared first; leaving itemViews filled would make
		// addDownloadItem skip every URL whose row was just removed.
		itemViews.clear();
		downloadingContent.removeAllViews();
		// Queued URLs are added before paused ones, which fixes their order on the page.
		for (String url : DownloadService.getQueueUrls()) {
			addDownloadItem(url);
		}
		for (String url : DownloadService.getPausedUrls()) {
			addDownloadItem(url);
		}
		adapter.notifyDataSetChanged();
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		// A new receiver is made on each start, and the same instance is unregistered in onStop,
		// so the two calls stay paired.
		stateReceiver = new StateUpdateReceiver(this);
		registerReceiver(stateReceiver, new IntentFilter("com.selraren.loveq.musicplayer.download.action.UPDATE"));
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		unregisterReceiver(stateReceiver);
		super.onStop();
	}

}
