package com.selraren.loveq;

import com.selraren.loveq.ui.PageLoadListener;

/**
 * Posts each result of a refresh load to the activity handler as RefreshFooterUpdater, instead of
 * changing views here.
 */
final class RefreshPageCallback implements PageLoadListener {
        final RefreshClickListener owner;

        RefreshPageCallback(RefreshClickListener owner) {
            this.owner = owner;
        }

        @Override
        public final void onPageLoaded(int state) {
            owner.activity.handler.post(new RefreshFooterUpdater(this, state));
        }
    }
