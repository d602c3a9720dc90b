package com.selraren.loveq;

import com.selraren.loveq.ui.OnItemSelectedListener;

/**
 * Posts each load result to the activity handler as a FooterUpdateTask, instead of changing views
 * directly.
 */
final class FirstPageCallback implements OnItemSelectedListener {
        final ProgrameActivity owner;

        FirstPageCallback(ProgrameActivity owner) {
            this.owner = owner;
        }

        @Override
        public final void onItemSelected(int state) {
            owner.handler.post(new FooterUpdateTask(this, state));
        }

    }
