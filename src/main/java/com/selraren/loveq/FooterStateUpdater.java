/*
 * Applies a page-load result to MainActivity's list footer. State 0 rolls the page counter back
 * and shows a failure toast. State 1 shows an end-of-list footer with the more row disabled, and
 * state 2 shows the footer with the more row enabled. It touches views, so it must run on the UI
 * thread.
 */
package com.selraren.loveq;

import android.view.View;

import com.selraren.loveq.ui.ToastUtils;

final class FooterStateUpdater implements Runnable {
	private NextPageCallback callback;
	// 0: loading failed, 1: no more items, 2: more items available
	private final int state;

	FooterStateUpdater(final NextPageCallback callback, final int state) {
		this.callback = callback;
		this.state = state;
	}

	@Override
	public final void run() {
		// For state 0 the footer views are left exactly as they were.
		if (this.state == 0) {
			// Only the failure state steps page back by one; states 1 and 2 leave it
			// unchanged.
			callback.owner.activity.page--;

			ToastUtils.showToast(callback.owner.activity.getApplicationContext(), "获取列表失败");
		} else if (this.state == 1) {
			callback.owner.activity.footerView.setVisibility(View.VISIBLE);
			callback.owner.activity.moreText.setText("没有更多");
			callback.owner.activity.moreIcon.setBackgroundResource(R.drawable.ic_item_doen);
			callback.owner.activity.moreLayout.setEnabled(false);
		} else if (this.state == 2) {
			callback.owner.activity.footerView.setVisibility(View.VISIBLE);
			callback.owner.activity.moreText.setText("更多...");
			callback.owner.activity.moreIcon.setBackgroundResource(R.drawable.ic_item_more);
			callback.owner.activity.moreLayout.setEnabled(true);
		}

		// The adapter is refreshed for every state. A value outside 0 to 2 reaches only this
		// refresh.
		callback.owner.activity.adapter.notifyDataSetChanged();
	}
}
