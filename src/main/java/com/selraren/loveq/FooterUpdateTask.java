/*
 * Sets the program list footer from a page-load state and then refreshes the list. State 0 shows
 * the error note and hides the footer. State 1 shows a disabled footer reading "没有更多" ("no more").
 * State 2 shows an enabled footer reading "更多..." ("more...").
 */
package com.selraren.loveq;

import android.view.View;

final class FooterUpdateTask implements Runnable {
        private FirstPageCallback owner;
        private final int state;

        FooterUpdateTask(FirstPageCallback owner, int state) {
            this.owner = owner;
            this.state = state;
        }

        @Override
        public final void run() {
            if (state == 0) {
                owner.owner.errorNote.setVisibility(View.VISIBLE);
                owner.owner.footerView.setVisibility(View.GONE);
            } else {
                // A state other than 0, 1 or 2 leaves both views as they were.
                if (state == 1) {
                    owner.owner.errorNote.setVisibility(View.GONE);
                    owner.owner.footerView.setVisibility(View.VISIBLE);

                    owner.owner.moreText.setText("没有更多");
                    owner.owner.moreIcon.setBackgroundResource(R.drawable.ic_item_doen);
                    owner.owner.moreLayout.setEnabled(false);
                } else if (state == 2) {
                    owner.owner.errorNote.setVisibility(View.GONE);
                    owner.owner.footerView.setVisibility(View.VISIBLE);

                    owner.owner.moreText.setText("更多...");
                    owner.owner.moreIcon.setBackgroundResource(R.drawable.ic_item_more);
                    owner.owner.moreLayout.setEnabled(true);
                }
            }

            // This runs for every state, so the list redraws from the shared item list even when
            // the footer does not change.
            owner.owner.adapter.notifyDataSetChanged();
        }
    }
