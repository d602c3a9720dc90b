package com.selraren.loveq;

import android.view.View;

/**
 * Same rules as YearFooterUpdater. It must run on the UI thread, and errorNote and footerView
 * never show together for states 0 to 2.
 */
final class RefreshFooterUpdater implements Runnable {
	private RefreshPageCallback callback;
	// 0: loading failed, 1: no more items, 2: more items available
	private final int state;

	RefreshFooterUpdater(final RefreshPageCallback callback, final int state) {
		this.callback = callback;
		this.state = state;
	}

	@Override
	public final void run() {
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

		// The refresh happens for every state value, known or not.
		callback.owner.activity.adapter.notifyDataSetChanged();
	}
}
