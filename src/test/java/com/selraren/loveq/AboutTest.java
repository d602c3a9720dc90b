/*
 * Robolectric tests for the about tab. Each test starts the program server, prepares the app
 * through Host, opens the main screen, clicks the about tab and takes the AboutActivity behind tab
 * "t3". The tests check that unticking the Wi-Fi box is saved, that share builds a chooser ending
 * with the stored download address, that feedback and get-other-software open titled dialogs, and
 * that remove-ad shows a points balance of 0.
 */
package com.selraren.loveq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selraren.loveq.util.PrefStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import programserver.ProgramServer;

/** Job 14: the about tab. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	private ProgramServer server;
	private AboutActivity about;

	@Before
	public void start() throws Exception {
		server = Host.startServer(null);
		Host.prepare("860000000000001", true, true);
		// the analytics service's online config names the download address
		Host.app().getSharedPreferences("online_config", 0).edit().putString("download_url", "http://d.example/loveq.apk").commit();
		MainActivity main = Host.startMain();
		main.aboutTab.performClick();
		about = Host.tab(main, "t3");
	}

	@After
	public void stop() {
		// Stopping the server after each test lets the next setup start a fresh one.
		server.stop();
	}

	@Test
	public void wifiCheckboxIsSaved() {
		CheckBox box = about.findViewById(R.id.cb_wifi);
		// The box starts ticked, so one click turns the Wi-Fi note setting off.
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(PrefStore.from(Host.app()).isWifiNote());
	}

	@Test
	public void shareOpensChooserWithTextAndDownloadAddress() {
		about.findViewById(R.id.share_this).performClick();
		Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("下载地址:http://d.example/loveq.apk"));
	}

	@Test
	public void feedbackAndOtherSoftwareOpenTheirScreens() {
		about.findViewById(R.id.feedback).performClick();
		AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(feedback.isShowing());
		assertEquals("意见反馈", shadowOf(feedback).getTitle().toString());

		about.findViewById(R.id.get_other_soft).performClick();
		// getLatestAlertDialog now returns the second dialog, which is distinct from feedback.
		AlertDialog offers = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offers.isShowing());
		assertEquals("获取积分", shadowOf(offers).getTitle().toString());
	}

	@Test
	public void removeAdOpensPointsDialogOnMainScreen() {
		about.findViewById(R.id.remove_ad).performClick();
		// Idling the main looper lets queued work run before the latest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		TextView points = ShadowDialog.getLatestDialog().findViewById(R.id.current_jifen);
		assertTrue(points.getText().toString().contains("你当前的积分为: 0"));
	}
}
