package com.selraren.loveq;

import com.selraren.loveq.ui.PageLoadListener;

/**
 * Posts each result of a year-selection load to the activity handler as YearFooterUpdater.
 */
final class YearPageCallback implements PageLoadListener {
        final YearSelectListener owner;

        YearPageCallback(YearSelectListener owner) {
            this.owner = owner;
        }

        @Override
        public final void onPageLoaded(int state) {
            owner.activity.handler.post(new YearFooterUpdater(this, state));    
        }
    }
