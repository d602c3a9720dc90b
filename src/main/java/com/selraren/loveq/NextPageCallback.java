package com.selraren.loveq;

import com.selraren.loveq.ui.OnItemSelectedListener;

/**
 * Posts each result of a next-page load to the activity handler as FooterStateUpdater.
 */
final class NextPageCallback implements OnItemSelectedListener {

        final NextPageClickListener owner;

        NextPageCallback(NextPageClickListener owner) {
            this.owner = owner;
        }

        @Override
        public final void onItemSelected(int state) {
            owner.activity.handler.post(new FooterStateUpdater(this, state));
        }

    }
