/*
 * Checks removing the ad banner by spending points, and how a stored ad-free record is honoured at
 * the next start. The balance lives in the offers preferences that the offers class x reads and
 * writes, so balance seeds it before MainActivity starts; PrefStore holds the bought type, its
 * begin time and the device id. @Before starts the server and prepares the device, and
 * Host.newProcess separates the starts within one test. Type 1 is a week for 50 points, type 3 is
 * forever for 200 points with begin 0, and type 2 is over after 31 days.
 */
package com.selraren.loveq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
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

/** Job 15: remove ads with points, and the stored ad-free period at the next start. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdTest {

	private static final String DEVICE = "860000000000001";
	/**
	 * One day in milliseconds, used to place stored begin times before or after the week and month
	 * limits.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private ProgramServer server;
	private MainActivity main;

	@Before
	public void start() throws Exception {
		server = Host.startServer(null);
		Host.prepare(DEVICE, true, true);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** What the offers service holds for this device: only a test sets it. */
	private void balance(int points) {
		Host.app().getSharedPreferences("offers", 0).edit().putInt("balance", points).commit();
	}

	private Dialog openPointsDialog() {
		MainActivity.showRemoveAdDialog(main);
		// Idles the main looper so the dialog and its balance text exist before the latest dialog
		// is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private String shownPoints(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.current_jifen)).getText().toString();
	}

	private boolean bannerShown() {
		// The banner counts as shown only when adLayout is attached under menuContent; null means
		// it was never built.
		return main.adLayout != null && main.adLayout.getParent() == main.menuContent;
	}

	@Test
	public void tooFewPointsToastsAndKeepsBanner() {
		main = Host.startMain();
		Dialog dialog = openPointsDialog();
		// With the balance at 0, each of the three choices is refused with a toast, leaving the
		// dialog open and the stored type at 0.
		for (int id : new int[] {R.id.oneweek, R.id.onemonth, R.id.forever}) {
			dialog.findViewById(id).performClick();
			assertEquals("你的积分不够", Host.toastText());
		}
		assertTrue(dialog.isShowing());
		assertTrue(bannerShown());
		assertEquals(0, PrefStore.from(Host.app()).getType());
	}

	@Test
	public void oneWeekSpendsFiftyRecordsPeriodAndRemovesBanner() {
		balance(120);
		main = Host.startMain();
		Dialog dialog = openPointsDialog();
		assertTrue(shownPoints(dialog).contains("你当前的积分为: 120"));
		// Taken before the click so the stored begin time can be bounded on both sides.
		long before = System.currentTimeMillis();
		dialog.findViewById(R.id.oneweek).performClick();

		PrefStore store = PrefStore.from(Host.app());
		assertEquals(1, store.getType());
		assertTrue(store.matchesImei(DEVICE));
		assertTrue(store.getBegin() >= before && store.getBegin() <= System.currentTimeMillis());
		assertTrue(!bannerShown());
		// 120 - 50 = 70: reopening the dialog shows the balance after spending.
		assertTrue(shownPoints(openPointsDialog()).contains("你当前的积分为: 70"));
	}

	@Test
	public void foreverSpendsTwoHundredAndStoresNoTime() {
		balance(200);
		main = Host.startMain();
		openPointsDialog().findViewById(R.id.forever).performClick();
		PrefStore store = PrefStore.from(Host.app());
		assertEquals(3, store.getType());
		// Forever has no period to count, so begin is stored as 0.
		assertEquals(0, store.getBegin());
		assertTrue(!bannerShown());
		assertTrue(shownPoints(openPointsDialog()).contains("你当前的积分为: 0"));
	}

	@Test
	public void getPointsOpensOffersWallAndSpendsNothing() {
		balance(60);
		main = Host.startMain();
		openPointsDialog().findViewById(R.id.get_jifen).performClick();
		assertEquals("获取积分", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(shownPoints(openPointsDialog()).contains("你当前的积分为: 60"));
		assertTrue(bannerShown());
	}

	private void stored(int type, long begin, String device) {
		PrefStore store = PrefStore.from(Host.app());
		store.setType(type);
		store.setBegin(begin);
		store.setImei(device);
	}

	@Test
	public void validPeriodForThisDeviceHidesBannerAtStart() {
		// Six days into a one-week period is still valid, so no banner is built and the record
		// stays.
		stored(1, System.currentTimeMillis() - 6 * DAY, DEVICE);
		main = Host.startMain();
		assertNull(main.adLayout);
		assertEquals(1, PrefStore.from(Host.app()).getType());

		Host.newProcess();
		stored(3, 0, DEVICE);
		main = Host.startMain();
		assertNull(main.adLayout);
	}

	@Test
	public void expiredPeriodOrOtherDeviceShowsBannerAndClearsRecord() {
		// Eight days is past the week: the banner shows and the record is cleared to type 0 with
		// no device id.
		stored(1, System.currentTimeMillis() - 8 * DAY, DEVICE);
		main = Host.startMain();
		assertTrue(bannerShown());
		assertEquals(0, PrefStore.from(Host.app()).getType());
		assertTrue(PrefStore.from(Host.app()).matchesImei(""));

		Host.newProcess();
		// 31 days after begin is past type 2's period.
		stored(2, System.currentTimeMillis() - 31 * DAY, DEVICE);
		main = Host.startMain();
		assertTrue(bannerShown());

		Host.newProcess();
		// A forever record for another device id is not honoured and is cleared.
		stored(3, 0, "860000000000002");
		main = Host.startMain();
		assertTrue(bannerShown());
		assertEquals(0, PrefStore.from(Host.app()).getType());
	}
}
