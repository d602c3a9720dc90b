/*
 * Applies a page-load result to the owning activity's list. State 0 shows the error note and hides
 * the footer. State 1 shows an end-of-list footer with the more row disabled, and state 2 shows
 * the footer with the more row enabled.
 */
package com.selraren.loveq;

import android.view.View;

final class YearFooterUpdater implements Runnable {
	private YearPageCallback callback;
	// 0: loading failed, 1: no more items, 2: more items available
	private final int state;

	YearFooterUpdater(final YearPageCallback callback, final int state) {
		this.callback = callback;
		this.state = state;
	}

	@Override
	public final void run() {
		// Only state 0 shows errorNote. States 1 and 2 both hide it, so the note and the footer
		// are never visible together.
		if (this.state == 0) {
			callback.owner.activity.errorNote.setVisibility(View.VISIBLE);
			callback.owner.activity.footerView.setVisibility(View.GONE);
		} else if (this.state == 1) {
			callback.owner.activity.errorNote.setVisibility(View.GONE);
			callback.owner.activity.footerView.setVisibility(View.VISIBLE);
			callback.owner.activity.moreText.setText("没有更多");
			callback.owner.activity.moreIcon.setBackgroundResource(R.drawable.ic_item_doen);
			callback.owner.activity.moreLayout.setEnabled(false);
		} else if (this.state == 2) {
			callback.owner.activity.errorNote.setVisibility(View.GONE);
			callback.owner.activity.footerView.setVisibility(View.VISIBLE);
			callback.owner.activity.moreText.setText("更多...");
			callback.owner.activity.moreIcon.setBackgroundResource(R.drawable.ic_item_more);
			callback.owner.activity.moreLayout.setEnabled(true);
		}

		// The adapter is refreshed for every state. A value outside 0 to 2 changes no views and
		// reaches only this refresh.
		callback.owner.activity.adapter.notifyDataSetChanged();
	}
}
