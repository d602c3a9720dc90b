package com.selraren.loveq;

import com.selraren.loveq.ui.OnItemSelectedListener;

/**
 * Posts each result of a year-selection load to the activity handler as DownloadFooterUpdater.
 */
final class ProgramePageCallbackB implements OnItemSelectedListener {
        final YearSelectListener owner;

        ProgramePageCallbackB(YearSelectListener owner) {
            this.owner = owner;
        }

        @Override
        public final void onItemSelected(int state) {
            owner.activity.handler.post(new DownloadFooterUpdater(this, state));    
        }
    }
