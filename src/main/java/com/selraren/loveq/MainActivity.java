/*
 * Hosts the app's program, download and about activities as tabs in an AnimationTabHost,
 * surrounded by tab buttons, a player control, a seek bar and status texts. During onCreate it
 * also checks PrefStore to see whether a stored ad-free period still holds. If it does not, it
 * adds an ad banner with a remove-ad button to the menu panel. Player and remove-ad broadcasts
 * reach four receivers registered in onStart and unregistered in onStop; showRemoveAdDialog reads
 * the saved points and opens PointsDialog.
 */
package com.selraren.loveq;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selraren.loveq.app.App;
import com.selraren.loveq.ui.AnimationTabHost;
import com.selraren.loveq.ui.Panel;
import com.selraren.loveq.ui.PointsDialog;
import com.selraren.loveq.util.PrefStore;
import com.selraren.loveq.util.PrefsHelper;
import com.selraren.loveq.util.Utils;

import net.youmi.android.AdView;

public class MainActivity extends TabActivity {

	LinearLayout programeTab, downloadTab, aboutTab, menuContent;
	ImageButton playControl;
	TextView playerStatus, playerTime;
	SeekBar seekBar;
	AnimationTabHost tabHost;
	/**
	 * currentTab is the index that setCurrentTab applies in onCreate and in each onResume; points
	 * holds the last value read by showRemoveAdDialog.
	 */
	int currentTab, points;
	boolean progressFollowsTime = true;
	String deviceId;
	RelativeLayout adLayout;
	
	private StatusUpdateReceiver statusReceiver;
	private TimeUpdateReceiver timeReceiver;
	private BufferingUpdateReceiver bufferingReceiver;
	private OpenRemoveAdDialogReceiver openRemoveAdReceiver;
	
	/**
	 * The point count is read fresh on each call, giving 0 when nothing was saved, and is kept in
	 * points before the dialog shows it.
	 */
	static void showRemoveAdDialog(MainActivity activity) {
		PrefsHelper.refresh();
		activity.points = activity.getSharedPreferences("Points", Context.MODE_PRIVATE).getInt("points", 0);
		PointsDialog dialog = new PointsDialog(activity);
		dialog.show(new OfferChoiceCallback(activity), activity.points);
	}
	
	@Override
	public void onContentChanged() {
		// Runs inside setContentView, so every view below is bound before onCreate uses it.
		programeTab = (LinearLayout) findViewById(R.id.programe_ib);
		downloadTab = (LinearLayout) findViewById(R.id.download_ib);
		aboutTab = (LinearLayout) findViewById(R.id.favourite_ib);
		playControl = (ImageButton) findViewById(R.id.player_control);
		playerStatus = (TextView) findViewById(R.id.player_status);
		playerTime = (TextView) findViewById(R.id.player_time);
		seekBar = (SeekBar) findViewById(R.id.player_seekbar);
		tabHost = (AnimationTabHost) findViewById(android.R.id.tabhost);
		menuContent = (LinearLayout) findViewById(R.id.menu_content);
		super.onContentChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
	    com.a.a.c.c(this);
	    com.a.a.c.a();
	    com.a.a.c.d(this);
	    com.a.a.c.f(this);
	    App.downloadUrl = com.a.a.c.a(this, "download_url");
	    com.feedback.e.a(this, com.feedback.a_2.AlertDialog);
	    net.youmi.android.appoffers.x.a(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
	    net.youmi.android.ae.a(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
		
		programeTab.setEnabled(false);
		programeTab.setOnClickListener(new ProgrameTabClick(this));
		downloadTab.setOnClickListener(new DownloadTabClick(this));
		aboutTab.setOnClickListener(new AboutTabClick(this));
		
		// Each tab's content is an intent, so the tab host runs the program, download and about
		// activities inside this one as tabs 0, 1 and 2.
		tabHost.addTab(tabHost.newTabSpec("t1").setIndicator("t1", null).setContent(new Intent(this, ProgrameActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("t2").setIndicator("t2", null).setContent(new Intent(this, DownloadActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("t3").setIndicator("t3", null).setContent(new Intent(this, AboutActivity.class)));
		
		playControl.setOnClickListener(new PlayPauseClick(this));
		seekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
		
		// With currentTab at its default 0, this first shows the program tab.
		tabHost.setCurrentTab(currentTab);
		
		deviceId = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		
		// show ads unless a still valid ad-free period is stored for this device
		int type = PrefStore.from(this).getType(); // 1: 7 days, 2: 30 days, 3: unlimited
		long begin = PrefStore.from(this).getBegin();
		// Ads stay off only while the type's period holds and the stored device id matches. For
		// example, type 2 begun 10 days ago on this device keeps them off, but at day 31, on
		// another device, or with type 0, the branch runs; type 3 checks only the device.
		if (type == 1 ? Utils.elapsedDays(begin) > 7 || !PrefStore.from(this).matchesImei(deviceId)
				: type == 2 ? Utils.elapsedDays(begin) > 30 || !PrefStore.from(this).matchesImei(deviceId)
				: type != 3 || !PrefStore.from(this).matchesImei(deviceId))
		{
			// The type is reset to 0 and the stored device id is overwritten, so later starts take
			// this branch too until a new period is stored.
			PrefStore.from(this).setType(0);
			PrefStore.from(this).setImei("");
			
			// ad banner with a remove-ad button on top
			adLayout = new RelativeLayout(this);
			Button button = new Button(this);
			button.setBackgroundResource(R.drawable.btn_remove_ad);
			button.setOnClickListener(new MainMenuClick(this));
			
			AdView ad = new AdView(this);
			
			RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			adLayout.addView(ad, adParams);
			// The button is added after the ad, and RelativeLayout draws later children above
			// earlier ones, so the button stays on top of the banner.
			adLayout.addView(button, buttonParams);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			menuContent.addView(adLayout, params);
			
			ad.a(new AdVisibilityListener(this));
		}
	}
	
	/** Opens the menu panel when it is closed and closes it when it is open. */
	void toggleMenu() {
		((Panel) menuContent.getParent()).toggle();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Reapplies currentTab on every resume, so the host shows whichever tab the field holds at
		// that time.
		tabHost.setCurrentTab(currentTab);
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The four receivers are created fresh here and unregistered in onStop, so each
		// registration is paired with one unregister call.
		statusReceiver = new StatusUpdateReceiver(this);
		registerReceiver(statusReceiver, new IntentFilter("com.selraren.loveq.musicplayer.ACTION_CONTROL"));
		timeReceiver = new TimeUpdateReceiver(this);
		registerReceiver(timeReceiver, new IntentFilter("com.selraren.loveq.musicplayer.ACTION_UPDATE_TIME"));
		bufferingReceiver = new BufferingUpdateReceiver(this);
		registerReceiver(bufferingReceiver, new IntentFilter("com.selraren.loveq.musicplayer.ACTION_BUFFER_UPDATE"));
		openRemoveAdReceiver = new OpenRemoveAdDialogReceiver(this);
		registerReceiver(openRemoveAdReceiver, new IntentFilter("com.selraren.loveq.removead.action.OPEN"));
	}
	
	@Override
	protected void onStop() {
		unregisterReceiver(statusReceiver);
		unregisterReceiver(timeReceiver);
		unregisterReceiver(bufferingReceiver);
		unregisterReceiver(openRemoveAdReceiver);
		super.onStop();
	}
}
