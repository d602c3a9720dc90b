/*
 * Shows the program list: a ListView with ProgrameAdapter and a load-more footer, plus a year menu
 * and a refresh button. onCreate starts MusicService, then runs the year loading task and the
 * first page load, each through TaskLauncher.runWithDialog with the shared handler. Later pages
 * and year changes come through the listeners set at the end of onCreate.
 */
package com.selraren.loveq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selraren.loveq.musicplayer.MusicService;
import com.selraren.loveq.ui.HorizontalMenu;
import com.selraren.loveq.ui.PageLoadListener;
import com.selraren.loveq.util.TaskLauncher;

public class ProgrameActivity extends MonitoredActivity {

	/**
	 * Created along with the activity on the main thread, so work posted through it runs on that
	 * thread.
	 */
	final Handler handler = new Handler();
	ProgrameAdapter adapter;
	private ListView programeList;
	View errorNote;
	private Button refreshButton;
	HorizontalMenu yearMenu;
	
	View footerView;
	TextView moreText;
	LinearLayout moreLayout;
	ImageView moreIcon;
	
	int[] yearValues;
	int year = 0, page = 0;
	boolean allYears = true;
	
	final void loadPrograms(int year, int page, PageLoadListener listener)
	{
		// The task takes its arguments in page, listener, year order, unlike this method's year,
		// page, listener order.
		TaskLauncher.runWithDialog(this, "处理中", new PageFetchTask(this, page, listener, year), handler);
	}

	/**
	 * Same as loadPrograms, but runs PageRequestTask and takes the activity explicitly.
	 */
	static void appendPrograms(ProgrameActivity activity, int year, int page, PageLoadListener listener)
	{
		TaskLauncher.runWithDialog(activity, "处理中", new PageRequestTask(activity, page, listener, year), activity.handler);
	}

	@Override
	public void onContentChanged() {
		programeList = (ListView) findViewById(R.id.programe_list);
		errorNote = findViewById(R.id.error_note);
		refreshButton = (Button) findViewById(R.id.refresh);
		yearMenu = (HorizontalMenu) findViewById(R.id.year_menu);
		
		// The footer is inflated without a parent and kept in fields, ready for onCreate to attach
		// it to the list.
		footerView = LayoutInflater.from(this).inflate(R.layout.item_getmore, null);
		moreText = (TextView) footerView.findViewById(R.id.more);
		moreLayout = (LinearLayout) footerView.findViewById(R.id.get_more);
		moreIcon = (ImageView) footerView.findViewById(R.id.more_icon);
		super.onContentChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.programe);
		
		adapter = new ProgrameAdapter(this, this);
		
		// The footer is added before setAdapter, which older ListView versions require.
		programeList.addFooterView(footerView);
		programeList.setAdapter(adapter);
		
		// start player service
		startService(new Intent("com.selraren.loveq.musicplayer.action.UPDATE").setClass(this, MusicService.class));
		
		//get years
		TaskLauncher.runWithDialog(this, "处理中", new YearsLoadTask(this), handler);
		
		//get latest page
		loadPrograms(year, page, new FirstPageCallback(this));
		
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		yearMenu.setSelectListener(new YearSelectListener(this));
		moreLayout.setOnClickListener(new NextPageClickListener(this));
	}
	
}
