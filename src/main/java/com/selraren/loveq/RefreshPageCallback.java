package com.selraren.loveq;

import com.selraren.loveq.ui.OnItemSelectedListener;

/**
 * Posts each result of a refresh load to the activity handler as RefreshFooterUpdater, instead of
 * changing views here.
 */
final class RefreshPageCallback implements OnItemSelectedListener {
        final RefreshClickListener owner;

        RefreshPageCallback(RefreshClickListener owner) {
            this.owner = owner;
        }

        @Override
        public final void onItemSelected(int state) {
            owner.activity.handler.post(new RefreshFooterUpdater(this, state));
        }
    }
