/*
 * Sets MainActivity's ad layout to VISIBLE when a() is called and to GONE when b() is called, so
 * that while hidden it takes no space.
 */
package com.selraren.loveq;

import android.view.View;

import net.youmi.android.ef;

final class AdVisibilityListener implements ef {
	private MainActivity activity;

	AdVisibilityListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		activity.adLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void b() {
		activity.adLayout.setVisibility(View.GONE);
	}
}
