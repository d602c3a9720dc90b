/*
 * Drives the program-list tab of MainActivity against a local ProgramServer, checking paging,
 * refresh, year filtering and how failed loads are handled. Each test except the last calls start,
 * which runs the server with a data file (null for the default), prepares the host for a device
 * id, opens MainActivity and picks the tab tagged t1; the @After method stops whatever server was
 * started. State is read from ProgramRepository's shared item list and from ProgrameActivity's
 * fields. awaitFooter is the common wait: footer text, item count and footer visibility must all
 * match in one check.
 */
package com.selraren.loveq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.app.Dialog;
import android.app.Instrumentation;
import android.view.View;
import android.widget.TextView;

import com.selraren.loveq.model.ProgramItem;
import com.selraren.loveq.model.ProgramRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import programserver.ProgramServer;

/** Jobs 3 (program list), 4 (more), 5 (refresh) and 6 (year filter), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProgramListTest {

	private ProgramServer server;
	private MainActivity main;
	private ProgrameActivity programs;

	/**
	 * Order matters: the server must run before MainActivity opens, since the tab starts its first
	 * load as soon as it is shown.
	 */
	private void start(String data) throws Exception {
		server = Host.startServer(data);
		Host.prepare("860000000000001", true, true);
		main = Host.startMain();
		programs = Host.tab(main, "t1");
	}

	@After
	public void stop() {
		// server stays null in failedFirstLoadShowsErrorNoteAndHidesYears, which never calls
		// start.
		if (server != null)
			server.stop();
	}

	/**
	 * Reads the repository singleton, not the adapter, so counts reflect the loaded data itself.
	 */
	private List<ProgramItem> items() {
		return ProgramRepository.getInstance().getItems();
	}

	/**
	 * With pages of 13 programs, count is 13 per full page plus a shorter last page, e.g. 34 after
	 * pages of 13, 13 and 8.
	 */
	private void awaitFooter(String text, int count) throws Exception {
		Host.await(() -> programs.moreText.getText().toString().equals(text) && items().size() == count
				&& programs.footerView.getVisibility() == View.VISIBLE);
	}

	@Test
	public void listShowsYearsAndFirstPageWhileLoadingDialogShows() throws Exception {
		start(null);
		// Taken right after start, before the first page arrives, so this is the dialog opened for
		// the first load.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals("处理中", ((TextView) loading.findViewById(R.id.progress_text)).getText().toString());
		awaitFooter("更多...", 13);
		Host.await(() -> !loading.isShowing());
		// Years arrive newest first, with the all-years entry placed in front of them.
		assertEquals(Arrays.asList("全部", "2012年", "2011年", "2010年"), Host.texts(programs.yearMenu));
		assertEquals(View.VISIBLE, programs.yearMenu.getVisibility());
		assertEquals("一些事一些情 2012-04-14", items().get(0).getName());
		assertEquals(13, programs.adapter.getCount());
		assertTrue(programs.moreLayout.isEnabled());
		assertEquals(View.GONE, programs.errorNote.getVisibility());
	}

	@Test
	public void moreAppendsPagesUntilNoMore() throws Exception {
		start(null);
		awaitFooter("更多...", 13);
		programs.moreLayout.performClick();
		awaitFooter("更多...", 26);
		programs.moreLayout.performClick();
		// The third page holds only 34 - 26 = 8 programs, fewer than 13, so the footer turns to
		// the no-more text and is disabled.
		awaitFooter("没有更多", 34);
		assertFalse(programs.moreLayout.isEnabled());
		assertEquals("一些事一些情 2010-10-02", items().get(33).getName());
	}

	@Test
	public void failedMoreStepsBackAndToasts() throws Exception {
		start(null);
		awaitFooter("更多...", 13);
		server.stop();
		// With the server stopped and Host.noServer called, the next page request fails.
		Host.noServer();
		programs.moreLayout.performClick();
		// page back at 0 shows the failed step was undone, and the list keeps its 13 items.
		Host.await(() -> programs.page == 0 && ShadowDialog.getLatestDialog() != null
				&& !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("获取列表失败", Host.toastText());
		assertEquals(13, items().size());
	}

	@Test
	public void loadingDialogComesBackWhenTheScreenStartsAgainMidLoad() throws Exception {
		start(null);
		awaitFooter("更多...", 13);
		// Holding the JSON answers keeps the load running while the activity is stopped and
		// restarted.
		server.hold();
		programs.moreLayout.performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		Instrumentation host = ActivityThread.currentActivityThread().getInstrumentation();
		host.callActivityOnPause(main);
		host.callActivityOnStop(main);
		// The dialog hides on stop and must show again on resume while the request is still
		// outstanding.
		assertFalse(loading.isShowing());
		host.callActivityOnRestart(main);
		host.callActivityOnStart(main);
		host.callActivityOnResume(main);
		assertTrue(loading.isShowing());
		server.release();
		awaitFooter("更多...", 26);
		Host.await(() -> !loading.isShowing());
	}

	@Test
	public void refreshReloadsFirstPage() throws Exception {
		start(null);
		awaitFooter("更多...", 13);
		programs.moreLayout.performClick();
		awaitFooter("更多...", 26);
		// Refresh drops the second page and reloads page 0 only.
		programs.findViewById(R.id.refresh).performClick();
		awaitFooter("更多...", 13);
		assertEquals(0, programs.page);
		assertEquals("一些事一些情 2012-04-14", items().get(0).getName());
	}

	/**
	 * Clicks each touchable TextView in the year menu whose text equals label; no match clicks
	 * nothing.
	 */
	private void pickYear(String label) {
		View menu = programs.yearMenu;
		for (View v : menu.getTouchables()) {
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(label))
				v.performClick();
		}
	}

	@Test
	public void yearMenuFiltersByYearAndAllShowsEverything() throws Exception {
		start(null);
		awaitFooter("更多...", 13);
		pickYear("2011年");
		awaitFooter("更多...", 13);
		for (ProgramItem item : items())
			assertTrue(item.getDate().startsWith("2011"));
		programs.moreLayout.performClick();
		// 2011 has 14 programs, so its second page holds one and ends the list.
		awaitFooter("没有更多", 14);
		assertTrue(items().get(13).getDate().startsWith("2011"));

		pickYear("全部");
		awaitFooter("更多...", 13);
		assertEquals("一些事一些情 2012-04-14", items().get(0).getName());
	}

	@Test
	public void noYearsHidesMenuAndEmptyListSaysNoMore() throws Exception {
		// An empty data file gives the server no years and no programs.
		File empty = File.createTempFile("programs", ".tsv");
		Files.writeString(empty.toPath(), "");
		start(empty.getPath());
		awaitFooter("没有更多", 0);
		Host.await(() -> programs.yearMenu.getVisibility() == View.GONE);
	}

	@Test
	public void failedFirstLoadShowsErrorNoteAndHidesYears() throws Exception {
		// No server runs here, so the very first load fails.
		Host.prepare("860000000000001", true, true);
		Host.noServer();
		programs = Host.tab(Host.startMain(), "t1");
		Host.await(() -> programs.errorNote.getVisibility() == View.VISIBLE
				&& programs.yearMenu.getVisibility() == View.GONE);
		assertEquals(View.GONE, programs.footerView.getVisibility());
	}
}
