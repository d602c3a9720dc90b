package com.selraren.loveq;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final ProgrameActivity owner;

    RefreshClickListener(ProgrameActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Refresh restarts at category 0. The current page value and hasMore are kept, so any
        // chosen year stays in effect.
        owner.category = 0;
        owner.loadPrograms(owner.page, owner.category, new PageSelectCallback(this));
    }
}
