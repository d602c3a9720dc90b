package com.selraren.loveq;

import com.selraren.loveq.ui.OnMenuItemSelectedListener;

final class YearSelectListener implements OnMenuItemSelectedListener {
        final ProgrameActivity owner;

        YearSelectListener(ProgrameActivity owner) {
            this.owner = owner;
        }

        @Override
        public final void onYearSelected(int position) {
            // Picking a year always restarts at category 0.
            owner.category = 0;
            // Position 0 is the "all" entry, so the unfiltered list is used. Other positions map
            // to yearValues[position - 1] because of that extra first entry; for example, position
            // 3 reads yearValues[2].
            if (position == 0) {
                owner.hasMore = true;
            } else {
                owner.hasMore = false;
                owner.page = owner.yearValues[position - 1];
            }

            owner.loadPrograms(owner.page, owner.category, new ProgramePageCallbackB(this));
        }
    }
