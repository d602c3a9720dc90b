/*
 * Starts MainActivity against a program server with Wi-Fi and an SD card, then checks its three
 * tab buttons, the back-key exit and the sliding menu panel holding the ad banner. Tab buttons are
 * judged by TabHost's current view being that tab activity's decor view, and by each button
 * disabling itself while its tab shows. Exit is traced through the confirm dialog to the stop
 * intents sent to the music and download services. Panel tests drive it through toggleMenu, the
 * remove-ad button and synthetic touch streams on its handle, running the main looper until its
 * animation ends.
 */
package com.selraren.loveq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.selraren.loveq.download.DownloadService;
import com.selraren.loveq.model.ProgramRepository;
import com.selraren.loveq.musicplayer.MusicService;

import net.youmi.android.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import programserver.ProgramServer;

/** Jobs 1 (start), 2 (tabs), 16 (exit) and 17 (menu panel). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ProgramServer server;
	private MainActivity main;

	@Before
	public void start() throws Exception {
		server = Host.startServer(null);
		Host.prepare("860000000000001", true, true);
		main = Host.startMain();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void startShowsTabsPlayerBarAndBanner() {
		// The programs tab shows first, so its button starts disabled.
		assertFalse(main.programeTab.isEnabled());
		assertTrue(main.downloadTab.isEnabled());
		assertTrue(main.aboutTab.isEnabled());
		ProgrameActivity programs = Host.tab(main, "t1");
		assertSame(programs.getWindow().getDecorView(), main.tabHost.getCurrentView());
		assertNotNull(main.playControl);
		assertNotNull(main.seekBar);
		assertEquals(View.VISIBLE, main.adLayout.getVisibility());
		// The ad layout is the first child of the menu content, and its own first child is the
		// banner view.
		assertSame(main.adLayout, main.menuContent.getChildAt(0));
		assertTrue(((RelativeLayout) main.adLayout).getChildAt(0) instanceof AdView);
	}

	@Test
	public void tabButtonsShowTheirTabAndDisableThemselves() {
		main.downloadTab.performClick();
		// The download tab is index 1; its activity t2 is created when first shown.
		assertEquals(1, main.tabHost.getCurrentTab());
		DownloadActivity downloads = Host.tab(main, "t2");
		assertSame(downloads.getWindow().getDecorView(), main.tabHost.getCurrentView());
		assertFalse(main.downloadTab.isEnabled());
		assertTrue(main.programeTab.isEnabled());

		main.aboutTab.performClick();
		AboutActivity about = Host.tab(main, "t3");
		assertSame(about.getWindow().getDecorView(), main.tabHost.getCurrentView());
		assertFalse(main.aboutTab.isEnabled());
		assertTrue(main.downloadTab.isEnabled());

		main.programeTab.performClick();
		assertEquals(0, main.tabHost.getCurrentTab());
		assertFalse(main.programeTab.isEnabled());
		assertTrue(main.aboutTab.isEnabled());
	}

	@Test
	public void backAsksThenStopsPlayerAndDownloadsAndCloses() throws Exception {
		ProgrameActivity programs = Host.tab(main, "t1");
		// Waits for the list so the exit has loaded items to clear.
		Host.await(() -> programs.adapter.getCount() > 0);
		// Discards services started during launch, so the next started intents are those of the
		// exit.
		shadowOf(Host.app()).clearStartedServices();

		// Back goes to the programs tab activity, which asks first rather than finishing.
		programs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Nothing stops until the user confirms.
		assertEquals(null, shadowOf(Host.app()).peekNextStartedService());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The player's stop intent comes first, then the download service's.
		Intent player = shadowOf(Host.app()).getNextStartedService();
		assertEquals(MusicService.class.getName(), player.getComponent().getClassName());
		assertEquals("com.selraren.loveq.musicplayer.action.STOP", player.getAction());
		Intent downloads = shadowOf(Host.app()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), downloads.getComponent().getClassName());
		assertEquals("com.selraren.loveq.musicplayer.download.action.STOP", downloads.getAction());
		// Exit also empties the shared program repository.
		assertTrue(ProgramRepository.getInstance().getItems().isEmpty());
		assertTrue(programs.isFinishing());
	}

	@Test
	public void backCanBeCancelled() {
		ProgrameActivity programs = Host.tab(main, "t1");
		programs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button closes the dialog and leaves the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}

	private void settle() throws Exception {
		// Waits until the panel has no animation or its animation has ended; tests call it before
		// asserting the open state.
		Host.await(() -> false == isMoving());
	}

	private boolean isMoving() {
		// The animation runs on menuContent's parent, not on menuContent itself.
		View panel = (View) main.menuContent.getParent();
		return panel.getAnimation() != null && !panel.getAnimation().hasEnded();
	}

	@Test
	public void toggleMenuAndRemoveAdButtonCloseAndOpenThePanel() throws Exception {
		// The panel starts open, so the first toggle closes it.
		main.toggleMenu();
		Host.await(() -> main.menuContent.getVisibility() == View.GONE);
		main.toggleMenu();
		settle();
		assertEquals(View.VISIBLE, main.menuContent.getVisibility());

		// Child 1 of the ad layout is the remove-ad button; pressing it also closes the panel.
		View removeAd = ((RelativeLayout) main.adLayout).getChildAt(1);
		removeAd.performClick();
		Host.await(() -> main.menuContent.getVisibility() == View.GONE);
	}

	/**
	 * Sends DOWN at ys[0], a MOVE every 50 ms for each middle y, then UP at the last y. A slow
	 * release adds a MOVE 1 ms before an UP at 1000 ms, so the release velocity is near zero. A
	 * fling releases at 50 ms times the count; for example, four ys send moves at 50 and 100 ms
	 * and the UP at 200 ms.
	 */
	private void drag(View handle, boolean fling, float... ys) {
		long down = SystemClock.uptimeMillis();
		handle.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
		for (int i = 1; i < ys.length - 1; i++) {
			handle.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * i, MotionEvent.ACTION_MOVE, 10, ys[i], 0));
		}
		// a release held still, or else quick enough to fling
		long up = down + (fling ? 50 * ys.length : 1000);
		if (!fling) {
			handle.dispatchTouchEvent(MotionEvent.obtain(down, up - 1, MotionEvent.ACTION_MOVE, 10, ys[ys.length - 1], 0));
		}
		handle.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 10, ys[ys.length - 1], 0));
	}

	@Test
	public void handleTapDragAndFlingSettleThePanel() throws Exception {
		View handle = main.findViewById(R.id.menu_handle);
		// Distances are fractions of the content's height, so the test does not depend on the
		// layout's size.
		int range = main.menuContent.getHeight();
		assertTrue(range > 0);

		// a short drag settles back open
		drag(handle, false, 0, range * 0.4f, range * 0.4f);
		settle();
		assertEquals(View.VISIBLE, main.menuContent.getVisibility());

		// a drag past half the range closes it
		drag(handle, false, 0, range * 0.4f, range * 0.8f, range * 0.8f);
		Host.await(() -> main.menuContent.getVisibility() == View.GONE);

		// a tap opens it
		drag(handle, true, 0, 0);
		settle();
		assertEquals(View.VISIBLE, main.menuContent.getVisibility());

		// a short fling down closes it, one up opens it
		drag(handle, true, 0, range * 0.4f, range * 0.8f, range * 0.8f);
		Host.await(() -> main.menuContent.getVisibility() == View.GONE);
		drag(handle, true, 0, -range * 0.4f, -range * 0.8f, -range * 0.8f);
		settle();
		assertEquals(View.VISIBLE, main.menuContent.getVisibility());
	}
}
