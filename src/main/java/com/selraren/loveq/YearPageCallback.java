package com.selraren.loveq;

import com.selraren.loveq.ui.OnItemSelectedListener;

/**
 * Posts each result of a year-selection load to the activity handler as YearFooterUpdater.
 */
final class YearPageCallback implements OnItemSelectedListener {
        final YearSelectListener owner;

        YearPageCallback(YearSelectListener owner) {
            this.owner = owner;
        }

        @Override
        public final void onItemSelected(int state) {
            owner.activity.handler.post(new YearFooterUpdater(this, state));    
        }
    }
