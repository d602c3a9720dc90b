/*
 * Acts on an offer dialog choice. Choices 1 to 3 spend points, store the device id and offer type
 * in PrefStore, and remove the ad layout from the menu content.
 */
package com.selraren.loveq;

import java.util.Date;

import net.youmi.android.appoffers.x;

import com.selraren.loveq.ui.SelectionListener;
import com.selraren.loveq.util.PrefStore;
import com.selraren.loveq.util.PrefsHelper;

final class OfferChoiceCallback implements SelectionListener {
	private MainActivity activity;

	OfferChoiceCallback(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelected(final int choice) {
		switch (choice) {
		case 1:
			PrefsHelper.getInstance();
			// The cost scales with the choice: 1 spends 50 points, 2 spends 100 and 3 spends 200.
			// The stored type equals the choice number.
			PrefsHelper.spendPoints(activity, 50);

			PrefStore.from(activity).setImei(activity.deviceId);
			PrefStore.from(activity).setType(1);
			// The begin time is the current epoch time in milliseconds. Choice 3 stores no begin
			// time.
			PrefStore.from(activity).setBegin(Long.valueOf(new Date().getTime()));

			activity.menuContent.removeView(activity.adLayout);
			break;
		case 2:
			PrefsHelper.getInstance();
			PrefsHelper.spendPoints(activity, 100);

			PrefStore.from(activity).setImei(activity.deviceId);
			PrefStore.from(activity).setType(2);
			PrefStore.from(activity).setBegin(Long.valueOf(new Date().getTime()));

			activity.menuContent.removeView(activity.adLayout);
			break;
		case 3:
			PrefsHelper.getInstance();
			PrefsHelper.spendPoints(activity, 200);

			PrefStore.from(activity).setImei(activity.deviceId);
			PrefStore.from(activity).setType(3);

			activity.menuContent.removeView(activity.adLayout);
			break;
		case 4:
			// Choice 4 spends nothing and leaves the ad layout in place. Any value outside 1 to 4
			// does nothing.
			x.a(activity, 0, PrefsHelper.getInstance());
			break;
		}
	}
}
