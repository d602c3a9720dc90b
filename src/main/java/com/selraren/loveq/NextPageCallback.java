/*
 * Passes a next-page load state to the activity's handler by posting a FooterStateUpdater built
 * with this callback.
 */
package com.selraren.loveq;

import com.selraren.loveq.ui.PageLoadListener;

final class NextPageCallback implements PageLoadListener {

        final NextPageClickListener owner;

        NextPageCallback(NextPageClickListener owner) {
            this.owner = owner;
        }

        @Override
        public final void onPageLoaded(int state) {
            owner.activity.handler.post(new FooterStateUpdater(this, state));
        }

    }
