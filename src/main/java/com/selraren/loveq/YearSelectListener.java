/*
 * Reloads the program list from page 0 when a year is picked from the menu.
 */
package com.selraren.loveq;

import com.selraren.loveq.ui.OnMenuItemSelectedListener;

final class YearSelectListener implements OnMenuItemSelectedListener {
        final ProgrameActivity activity;

        YearSelectListener(ProgrameActivity owner) {
            this.activity = owner;
        }

        @Override
        public final void onMenuItemSelected(int position) {
            // Picking a year always restarts at page 0.
            activity.page = 0;
            // Position 0 is the all-years label, so any other position p picks yearValues[p - 1];
            // for example, position 2 picks yearValues[1]. On position 0 the stored year is left
            // as it was.
            if (position == 0) {
                activity.allYears = true;
            } else {
                activity.allYears = false;
                activity.year = activity.yearValues[position - 1];
            }

            activity.loadPrograms(activity.year, activity.page, new YearPageCallback(this));
        }
    }
