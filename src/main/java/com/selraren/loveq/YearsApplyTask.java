/*
 * Puts fetched year labels into the year menu on the handler's thread.
 */
package com.selraren.loveq;

import android.view.View;

final class YearsApplyTask implements Runnable {
        private YearsLoadTask owner;
        private final String[] years;

        YearsApplyTask(YearsLoadTask owner, String[] years) {
            this.owner = owner;
            this.years = years;
        }

        @Override
        public final void run() {
            // A length of 1 means only the all-years label is present, so the menu is hidden but
            // still given that label.
            if (years.length == 1) {
                owner.owner.yearMenu.setVisibility(View.GONE);
            }
            owner.owner.yearMenu.setLabels(years);
        }
    }
