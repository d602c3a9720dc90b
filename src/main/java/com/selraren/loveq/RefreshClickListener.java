package com.selraren.loveq;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final ProgrameActivity activity;

    RefreshClickListener(ProgrameActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View view) {
        // Refresh restarts at page 0. The current year and allYears are kept, so any
        // chosen year stays in effect.
        activity.page = 0;
        activity.loadPrograms(activity.year, activity.page, new RefreshPageCallback(this));
    }
}
