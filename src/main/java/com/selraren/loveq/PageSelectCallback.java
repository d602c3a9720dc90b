package com.selraren.loveq;

import com.selraren.loveq.ui.OnItemSelectedListener;

/**
 * Posts each result of a refresh load to the activity handler as FooterStateUpdaterB, instead of
 * changing views here.
 */
final class PageSelectCallback implements OnItemSelectedListener {
        final RefreshClickListener owner;

        PageSelectCallback(RefreshClickListener owner) {
            this.owner = owner;
        }

        @Override
        public final void onItemSelected(int state) {
            owner.activity.handler.post(new FooterStateUpdaterB(this, state));
        }
    }
