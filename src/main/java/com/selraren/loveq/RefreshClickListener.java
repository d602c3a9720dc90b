package com.selraren.loveq;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final ProgrameActivity activity;

    RefreshClickListener(ProgrameActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View view) {
        // Refresh restarts at category 0. The current page value and hasMore are kept, so any
        // chosen year stays in effect.
        activity.category = 0;
        activity.loadPrograms(activity.page, activity.category, new RefreshPageCallback(this));
    }
}
