/*
 * Receives a page-load state and posts a FooterUpdateTask to the activity's handler, so the footer
 * views change on that handler's thread.
 */
package com.selraren.loveq;

import com.selraren.loveq.ui.PageLoadListener;

final class FirstPageCallback implements PageLoadListener {
        final ProgrameActivity owner;

        FirstPageCallback(ProgrameActivity owner) {
            this.owner = owner;
        }

        @Override
        public final void onPageLoaded(int state) {
            owner.handler.post(new FooterUpdateTask(this, state));
        }

    }
