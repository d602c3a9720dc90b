/*
 * Checks playing a program from its row and controlling it from the player bar, with MusicService
 * delivered by Host and Robolectric's shadow MediaPlayer. Setup waits until the repository holds
 * 13 items and the more-row has returned to its idle label, then registers media for the first
 * program's URL. Status text, App.playState and the seek bar are read after the main looper runs.
 * App.playState is a shared static that Host resets before each test.
 */
package com.selraren.loveq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.selraren.loveq.app.App;
import com.selraren.loveq.app.PlayState;
import com.selraren.loveq.model.ProgramItem;
import com.selraren.loveq.model.ProgramRepository;
import com.selraren.loveq.musicplayer.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import programserver.ProgramServer;

/** Jobs 7 (play a program) and 8 (player bar), through MusicService. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private ProgramServer server;
	private MainActivity main;
	private ProgrameActivity programs;
	private ProgramItem first;

	@Before
	public void start() throws Exception {
		server = Host.startServer(null);
		Host.prepare("860000000000001", true, true);
		main = Host.startMain();
		programs = Host.tab(main, "t1");
		// The more-row label returning to its idle text shows that loading has ended.
		Host.await(() -> ProgramRepository.getInstance().getItems().size() == 13
				&& programs.moreText.getText().toString().equals("更多..."));
		first = ProgramRepository.getInstance().getItems().get(0);
		// Registers 60 s of media with a 1000 ms prepare delay, so prepare() completes preparation
		// and the time label ends in 00:01:00.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getUrl()), new ShadowMediaPlayer.MediaInfo(60000, 1000));
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The first program row, as the list's adapter binds it. */
	private View firstRow() {
		// Binds a fresh row view so its click listener is the adapter's.
		return programs.adapter.getView(0, null, (ListView) programs.findViewById(R.id.programe_list));
	}

	private String status() {
		return main.playerStatus.getText().toString();
	}

	/** Lets MediaPlayer finish preparing. */
	private void prepare() {
		// Advances the looper clock by the prepare delay registered in setup.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	@Test
	public void programTabBringsPlayerBarUpToDate() throws Exception {
		// Before anything plays, the bar shows the paused text.
		assertEquals("已暂停.", status());
	}

	@Test
	public void playButtonStreamsProgram() throws Exception {
		firstRow().findViewById(R.id.play).performClick();
		// The buffering text appears before the 1 s delay passes.
		Host.await(() -> status().equals("缓存中..."));
		assertEquals(PlayState.Preparing, App.playState);
		prepare();
		assertEquals("正在播放: " + first.getName(), status());
		assertEquals(PlayState.Playing, App.playState);
		assertEquals(View.VISIBLE, main.playerTime.getVisibility());
		// Position 0 of 60 s, formatted hh:mm:ss.
		assertEquals("00:00:00 / 00:01:00", main.playerTime.getText().toString());
	}

	@Test
	public void downloadedCopyIsPlayedInstead() throws Exception {
		// Same naming as the download tests: URL hash plus .mp3 under loveq; an empty file is
		// enough to be found.
		File copy = new File(Host.SD_CARD, "loveq/" + first.getUrl().hashCode() + ".mp3");
		copy.getParentFile().mkdirs();
		copy.createNewFile();
		shadowOf(Host.app()).clearStartedServices();
		firstRow().findViewById(R.id.play).performClick();
		assertEquals("播放本地文件", Host.toastText());
		Intent intent = shadowOf(Host.app()).getNextStartedService();
		// The service receives the local path, not the remote URL.
		assertEquals(copy.getPath(), intent.getStringExtra("url"));
		copy.delete();
	}

	@Test
	public void offWifiTheWarningAsksFirst() throws Exception {
		Host.setWifi(false);
		shadowOf(Host.app()).clearStartedServices();
		firstRow().findViewById(R.id.play).performClick();
		// The cancel button starts nothing.
		ShadowDialog.getLatestDialog().findViewById(R.id.disturb_btn).performClick();
		assertNull(shadowOf(Host.app()).peekNextStartedService());

		firstRow().findViewById(R.id.play).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.goon_btn).performClick();
		assertEquals(first.getUrl(), shadowOf(Host.app()).getNextStartedService().getStringExtra("url"));
	}

	@Test
	public void playerBarPausesResumesSeeksAndShowsBuffering() throws Exception {
		firstRow().findViewById(R.id.play).performClick();
		Host.await(() -> App.playState == PlayState.Preparing);
		prepare();
		assertEquals(PlayState.Playing, App.playState);

		// Reads the service's private player field to fire a buffering update directly.
		MediaPlayer player = ReflectionHelpers.getField(Host.service(MusicService.class), "player");
		// the host's media player reports 40 % buffered
		ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(player, "mOnBufferingUpdateListener")
				.onBufferingUpdate(player, 40);
		shadowOf(Looper.getMainLooper()).idle();
		// 40 % buffered maps to a secondary progress of 40, so the bar's range is 0 to 100.
		assertEquals(40, main.seekBar.getSecondaryProgress());

		SeekBar.OnSeekBarChangeListener drag = ReflectionHelpers.getField(main.seekBar, "mOnSeekBarChangeListener");
		drag.onStartTrackingTouch(main.seekBar);
		// Progress 50 of 100 seeks to half of 60 s, so the player reaches 30000 ms.
		main.seekBar.setProgress(50);
		drag.onStopTrackingTouch(main.seekBar);
		Host.await(() -> player.getCurrentPosition() >= 30000);
		// while playing, the time label and the progress follow every second
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// One more second later the label reads 30 to 39 s, and progress may have moved from 50 to
		// 52.
		assertTrue(main.playerTime.getText().toString().matches("00:00:3\\d / 00:01:00"));
		assertTrue(main.seekBar.getProgress() >= 50 && main.seekBar.getProgress() <= 52);

		// The same button pauses while playing and resumes while paused.
		main.playControl.performClick();
		Host.await(() -> status().equals("已暂停."));
		assertEquals(PlayState.Paused, App.playState);
		main.playControl.performClick();
		Host.await(() -> status().equals("正在播放: " + first.getName()));
		assertEquals(PlayState.Playing, App.playState);
	}

	@Test
	public void playerBarStopsWhilePreparingAndPlaysAgainWhenStopped() throws Exception {
		firstRow().findViewById(R.id.play).performClick();
		Host.await(() -> App.playState == PlayState.Preparing);
		// Pressing during preparation stops rather than pauses, yet the status shows the paused
		// text.
		main.playControl.performClick();
		Host.await(() -> App.playState == PlayState.Stopped);
		assertEquals("已暂停.", status());

		// From stopped, the button prepares the same program again.
		main.playControl.performClick();
		Host.await(() -> App.playState == PlayState.Preparing);
		prepare();
		assertEquals("正在播放: " + first.getName(), status());
	}
}
