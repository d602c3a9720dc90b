/*
 * Drives the program list's row menu to queue downloads under Robolectric, then checks four
 * things: the download service's URL lists, the files under the SD card's loveq folder, the
 * content provider's rows, and the downloads tab's rows and dialogs. Each test starts from
 * Host.prepare and startMain, so the service's lists are cleared, the loveq folder is emptied, and
 * Wi-Fi and storage are on. Background transfers are waited on with Host.await, which runs the
 * main looper and delivers started services until a condition holds. Some tests route audio
 * requests to a local socket listener through the http.proxyPort property; stop closes that
 * listener and frees any connection held open on the ended latch.
 */
package com.selraren.loveq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selraren.loveq.download.DownLoadProvider;
import com.selraren.loveq.download.DownloadService;
import com.selraren.loveq.model.ProgramItem;
import com.selraren.loveq.model.ProgramRepository;
import com.selraren.loveq.musicplayer.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import programserver.ProgramServer;

/** Jobs 9 to 13: downloads from the program list, the downloads screen and its rows. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	private ProgramServer server;
	private MainActivity main;
	private ProgrameActivity programs;
	private DownloadActivity downloads;
	/**
	 * Listener opened by serveAudio; it stays null unless a test calls that, so stop closes it
	 * only then.
	 */
	private ServerSocket audio;
	/**
	 * Counted down once in stop; an answer thread for a stalled request waits on it, so that
	 * connection stays open until the test ends.
	 */
	private final CountDownLatch ended = new CountDownLatch(1);

	@Before
	public void start() throws Exception {
		// Started before startMain so Host.startMain finds it and holds its answers until the
		// activity is set up.
		server = Host.startServer(null);
		// This also empties the loveq folder, so no file from an earlier test is taken as a
		// partial or finished download.
		Host.prepare("860000000000001", true, true);
		startMain();
	}

	/**
	 * Shared by setup and the restart test; it waits for the 13 programs and for more than one
	 * laid-out row, so item(0..2) and queue have data to work on.
	 */
	private void startMain() throws Exception {
		main = Host.startMain();
		programs = Host.tab(main, "t1");
		Host.await(() -> ProgramRepository.getInstance().getItems().size() == 13
				&& ((ListView) programs.findViewById(R.id.programe_list)).getChildCount() > 1);
	}

	@After
	public void stop() throws Exception {
		server.stop();
		// Releases any answer thread parked on a stalled request before its listener closes.
		ended.countDown();
		if (audio != null)
			audio.close();
	}

	private ProgramItem item(int index) {
		return ProgramRepository.getInstance().getItems().get(index);
	}

	/**
	 * Names a download as the tests expect the app to: the URL's String.hashCode under loveq, with
	 * .tmp while in progress and .mp3 once finished.
	 */
	private File file(ProgramItem item, String ending) {
		return new File(Host.SD_CARD, "loveq/" + item.getUrl().hashCode() + ending);
	}

	/**
	 * Reads the program's bytes straight from its URL so assertions compare against what is really
	 * sent; each test calls it before serveAudio changes http.proxyPort.
	 */
	private byte[] served(ProgramItem item) throws Exception {
		try (java.io.InputStream in = new java.net.URL(item.getUrl()).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Taps the menu button of a program row. */
	private void queue(int index) {
		ListView list = programs.findViewById(R.id.programe_list);
		// Binds a fresh row view for the index rather than a laid-out child, so the click reaches
		// the listener the adapter attaches.
		programs.adapter.getView(index, null, list).findViewById(R.id.menu).performClick();
	}

	/**
	 * Counts provider rows matching the URL and the disdownloading flag; in these tests 1 marks a
	 * finished download and 0 one still in the downloading list.
	 */
	private int providerRows(String url, int local) {
		try (Cursor cursor = Host.app().getContentResolver().query(DownLoadProvider.CONTENT_URI, null,
				"durl=? and disdownloading=?", new String[] {url, String.valueOf(local)}, null)) {
			return cursor.getCount();
		}
	}

	private View downloadingRow(ProgramItem item) {
		// Rows are looked up by URL in the activity's itemViews map, so a removed row is detected
		// by its detached parent rather than by its absence here.
		return (View) downloads.itemViews.get(item.getUrl());
	}

	private int statusIcon(ProgramItem item) {
		ImageView status = downloadingRow(item).findViewById(R.id.btn_status);
		// Uses Robolectric's shadow to get the resource id the drawable was made from, so icons
		// compare as R.drawable ids.
		return shadowOf(status.getDrawable()).getCreatedFromResId();
	}

	/** Picks an action of a row's dialog: R.id.play the first, R.id.download the second. */
	private void choose(View control, int id) throws Exception {
		control.performClick();
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		// Hands the intent the dialog action started to the service, so a pause, resume or remove
		// has reached DownloadService before the caller checks.
		Host.deliverServices();
	}

	/**
	 * Shows the downloads tab, made when first shown as the user opens it; the looper is not run,
	 * so no download moves on meanwhile.
	 */
	private void showDownloads() {
		main.downloadTab.performClick();
		downloads = Host.tab(main, "t2");
	}

	private View downloadedRow(int index) throws Exception {
		// Switches to the finished list each time, since the row is read from that list.
		downloads.downloadedTab.performClick();
		ListView list = downloads.findViewById(R.id.downloaded_list);
		// Children only appear once the looper runs, so this waits rather than reading at once.
		Host.await(() -> list.getChildCount() > index);
		return list.getChildAt(index);
	}

	@Test
	public void queuedDownloadsRunOneAtATimeAndLandWithProviderRows() throws Exception {
		ProgramItem first = item(0), second = item(1);
		queue(0);
		// Both taps start the service before either is delivered; deliverServices then gives both
		// intents, in order, to one service instance.
		queue(1);
		Host.deliverServices();
		showDownloads();
		// Only one transfer runs at a time: while the first is in progress, the second shows the
		// waiting icon.
		assertEquals(R.drawable.ic_status_wait, statusIcon(second));

		// Done once both URLs are finished and the downloading list has no rows left.
		Host.await(() -> DownloadService.getFinishedUrls().size() == 2
				&& downloads.downloadingContent.getChildCount() == 0);
		assertArrayEquals(served(first), Files.readAllBytes(file(first, ".mp3").toPath()));
		assertArrayEquals(served(second), Files.readAllBytes(file(second, ".mp3").toPath()));
		// Once finished, only the .mp3 is left; no .tmp remains beside it.
		assertFalse(file(first, ".tmp").exists());
		// Exactly one finished provider row per URL, so no duplicate row is left from queueing.
		assertEquals(1, providerRows(first.getUrl(), 1));
		assertEquals(1, providerRows(second.getUrl(), 1));
		assertEquals(2, downloads.adapter.getCount());
		// The latest toast names the second program, the one that finished later.
		assertEquals(second.getName() + " 下载完成", Host.toastText());
	}

	@Test
	public void downloadResumesFromItsTempFileOrWritesItAnewWhereRangeIsIgnored() throws Exception {
		ProgramItem first = item(0), second = item(1);
		byte[] bytes = served(first);
		file(first, ".tmp").getParentFile().mkdirs();
		// Both temp files hold zeros for the first half of the length; for example, 1000 served
		// bytes give a 500-byte file of zeros.
		Files.write(file(first, ".tmp").toPath(), new byte[bytes.length / 2]);
		Files.write(file(second, ".tmp").toPath(), new byte[bytes.length / 2]);
		queue(0);
		Host.await(() -> file(first, ".mp3").exists() && !file(first, ".tmp").exists());
		byte[] landed = Files.readAllBytes(file(first, ".mp3").toPath());
		// The zero half is kept and the rest is appended, so the app asked only for bytes from the
		// temp file's length on. With 1000 bytes, bytes 0 to 499 are zeros and 500 to 999 equal
		// the served ones.
		assertArrayEquals(new byte[bytes.length / 2], Arrays.copyOf(landed, bytes.length / 2));
		assertArrayEquals(Arrays.copyOfRange(bytes, bytes.length / 2, bytes.length),
				Arrays.copyOfRange(landed, bytes.length / 2, landed.length));

		// From here the local listener answers with status 200 and the whole body whatever a Range
		// header asks, so the second download must write its file anew.
		serveAudio(bytes, bytes.length, null);
		queue(1);
		Host.await(() -> DownloadService.getFinishedUrls().contains(second.getUrl()));
		// The zeros of the second's temp file are not kept: the file equals the full body.
		assertArrayEquals(bytes, Files.readAllBytes(file(second, ".mp3").toPath()));
	}

	/**
	 * Answers each audio request on loopback, in place of the stand-in: a head with the whole
	 * length, then the first sent bytes. Then the connection closes, or stays open till the test
	 * ends where the request names stalled.
	 */
	private void serveAudio(byte[] bytes, int sent, String stalled) throws Exception {
		// Port 0 picks a free port, with a backlog of 50, bound to loopback only.
		audio = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			// The accept loop ends when stop closes the socket, since accept then throws.
			while (!audio.isClosed()) {
				try {
					Socket socket = audio.accept();
					// One thread per connection, so a stalled answer does not block the next
					// request.
					new Thread(() -> answer(socket, bytes, sent, stalled)).start();
				} catch (Exception e) {
					return;
				}
			}
		}).start();
		// Points the JVM's HTTP proxy port at this listener, leaving http.proxyHost as it is.
		System.setProperty("http.proxyPort", String.valueOf(audio.getLocalPort()));
	}

	private void answer(Socket socket, byte[] bytes, int sent, String stalled) {
		try (socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			// Through a proxy the request line carries the absolute URL, which the stalled check
			// below matches between spaces.
			String request = in.readLine();
			while (!in.readLine().isEmpty()) {
			}
			OutputStream out = socket.getOutputStream();
			// Content-Length always states the whole body even when fewer bytes follow, so a short
			// answer looks cut off to the client.
			out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length + "\r\n\r\n").getBytes());
			out.write(bytes, 0, sent);
			out.flush();
			// Without a match, try-with-resources closes the socket right after the flush.
			if (request.contains(" " + stalled + " "))
				ended.await();
		} catch (Exception e) {
			// the size check's connection is gone before its answer is whole
		}
	}

	@Test
	public void transferCutShortOrStalledIsAnErrorThatKeepsItsTempFile() throws Exception {
		ProgramItem first = item(0), second = item(1);
		byte[] bytes = served(first);
		// Every answer sends half the body; only the second's connection then stays open.
		serveAudio(bytes, bytes.length / 2, second.getUrl());
		queue(0);
		queue(1);
		// Both end paused: the first by the early close, the second by its stall.
		Host.await(() -> DownloadService.getPausedUrls().size() == 2);
		assertEquals(second.getName() + " 下载出错", Host.toastText());
		assertFalse(file(first, ".mp3").exists());
		// The partial bytes stay in .tmp for a later resume: exactly half the length.
		assertEquals(bytes.length / 2, file(first, ".tmp").length());
		// Neither stays queued once it has failed.
		assertTrue(DownloadService.getQueueUrls().isEmpty());
	}

	@Test
	public void itemUriUpdatesAndDeletesOnlyThatRow() {
		android.content.ContentResolver resolver = Host.app().getContentResolver();
		// Two rows with fixed ids 1 and 2, neither finished, so the id-appended URI can target row
		// 1 alone.
		for (int id = 1; id <= 2; id++) {
			android.content.ContentValues values = new android.content.ContentValues();
			values.put("_id", id);
			values.put("dname", "n" + id);
			values.put("ddate", "d");
			values.put("durl", "u" + id);
			values.put("dsize", "1");
			values.put("disdownloading", 0);
			resolver.insert(DownLoadProvider.CONTENT_URI, values);
		}
		android.content.ContentValues done = new android.content.ContentValues();
		done.put("disdownloading", 1);
		// Updating through the item URI reports one changed row and leaves row 2 at 0.
		assertEquals(1, resolver.update(ContentUris.withAppendedId(DownLoadProvider.CONTENT_URI, 1), done, null, null));
		assertEquals(1, providerRows("u1", 1));
		assertEquals(1, providerRows("u2", 0));
		// Deleting through the same URI removes only row 1.
		assertEquals(1, resolver.delete(ContentUris.withAppendedId(DownLoadProvider.CONTENT_URI, 1), null, null));
		assertEquals(0, providerRows("u1", 1));
		assertEquals(1, providerRows("u2", 0));
	}

	@Test
	public void rowDialogPausesResumesAndRemoves() throws Exception {
		ProgramItem first = item(0), second = item(1), third = item(2);
		queue(0);
		queue(1);
		queue(2);
		Host.deliverServices();
		showDownloads();

		// pause the waiting second and remove the waiting third
		choose(downloadingRow(second).findViewById(R.id.btn_control), R.id.play);
		// The download action removes the row; its provider row is gone at once, before the looper
		// runs.
		choose(downloadingRow(third).findViewById(R.id.btn_control), R.id.download);
		assertEquals(0, providerRows(third.getUrl(), 0));
		// Detaching the view and showing the pause icon both need the looper, hence the wait.
		Host.await(() -> downloadingRow(third).getParent() == null && statusIcon(second) == R.drawable.ic_status_pause);
		assertTrue(DownloadService.getPausedUrls().contains(second.getUrl()));

		// resume the second
		choose(downloadingRow(second).findViewById(R.id.btn_control), R.id.play);
		// Resuming puts the URL back on the queue straight after delivery.
		assertTrue(DownloadService.getQueueUrls().contains(second.getUrl()));
		// The two finished are the first and second; the removed third never downloads and has no
		// map entry.
		Host.await(() -> DownloadService.getFinishedUrls().size() == 2);
		assertTrue(file(second, ".mp3").exists());
		assertFalse(file(third, ".mp3").exists());
		assertNull(DownloadService.getDownloadMap().get(third.getUrl()));
	}

	@Test
	public void afterRestartDownloadsComeBackFromTheProvider() throws Exception {
		ProgramItem first = item(0), second = item(1);
		queue(0);
		queue(1);
		Host.deliverServices();
		showDownloads();
		// The second is paused while still waiting, so only the first runs.
		choose(downloadingRow(second).findViewById(R.id.btn_control), R.id.play);
		Host.await(() -> DownloadService.getFinishedUrls().size() == 1 && DownloadService.getPausedUrls().size() == 1);

		// Drops service instances and static lists but keeps files and provider rows, from which
		// the new start rebuilds the lists.
		Host.newProcess();
		startMain();
		showDownloads();
		// Each list comes back from the provider with its single URL.
		assertEquals(Arrays.asList(first.getUrl()), DownloadService.getFinishedUrls());
		assertEquals(Arrays.asList(second.getUrl()), DownloadService.getPausedUrls());
		assertEquals(R.drawable.ic_status_pause, statusIcon(second));
		assertEquals(first.getName(), ((android.widget.TextView) downloadedRow(0).findViewById(R.id.titles)).getText().toString());
	}

	@Test
	public void downloadedFilePlaysAndMissingFileToasts() throws Exception {
		ProgramItem first = item(0);
		queue(0);
		Host.await(() -> DownloadService.getFinishedUrls().size() == 1);
		showDownloads();
		// Clears earlier starts, including the download service's, so the next started service is
		// the play request.
		shadowOf(Host.app()).clearStartedServices();
		downloadedRow(0).findViewById(R.id.play).performClick();
		android.content.Intent play = shadowOf(Host.app()).getNextStartedService();
		assertEquals(MusicService.class.getName(), play.getComponent().getClassName());
		// The local .mp3 path is played, not the remote URL.
		assertEquals(file(first, ".mp3").getPath(), play.getStringExtra("url"));

		file(first, ".mp3").delete();
		downloadedRow(0).findViewById(R.id.play).performClick();
		assertEquals("文件不存在", Host.toastText());
		// With the file gone, the tap only shows a toast and starts nothing.
		assertNull(shadowOf(Host.app()).getNextStartedService());
	}

	@Test
	public void deleteAsksThenRemovesFileAndRow() throws Exception {
		ProgramItem first = item(0);
		queue(0);
		Host.await(() -> DownloadService.getFinishedUrls().size() == 1);
		showDownloads();
		// The dialog's second action leaves the file in place.
		choose(downloadedRow(0).findViewById(R.id.menu), R.id.download);
		assertTrue(file(first, ".mp3").exists());

		// Its first action deletes the file and the provider row; the list empties once the looper
		// runs.
		choose(downloadedRow(0).findViewById(R.id.menu), R.id.play);
		Host.await(() -> downloads.adapter.getCount() == 0);
		assertFalse(file(first, ".mp3").exists());
		assertEquals(0, providerRows(first.getUrl(), 1));
	}

	@Test
	public void noSdCardToastsAndOffWifiAsksFirst() throws Exception {
		shadowOf(Host.app()).clearStartedServices();
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
		// With storage removed, the tap stops at a toast and no service starts.
		queue(0);
		assertEquals("检测不到SD卡,不能进行下载", Host.toastText());
		assertNull(shadowOf(Host.app()).peekNextStartedService());

		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		Host.setWifi(false);
		// Off Wi-Fi, a tap first opens a warning dialog; nothing starts until the continue button
		// is pressed.
		queue(0);
		assertNull(shadowOf(Host.app()).peekNextStartedService());
		ShadowDialog.getLatestDialog().findViewById(R.id.goon_btn).performClick();
		// The service started after continuing carries the row's URL.
		assertEquals(item(0).getUrl(), shadowOf(Host.app()).getNextStartedService().getStringExtra("url"));
	}
}
